package com.baidu.location.scan;

import android.net.wifi.ScanResult;

import com.baidu.location.LocationService2;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位状态: ready while the location service runs; keeps the latest Wi-Fi scan results.
 */
public class LocationStateHolder {

	private static LocationStateHolder instance = null;
	private List<ScanResult> lastScan = new ArrayList<ScanResult>();

	public static synchronized LocationStateHolder getInstance() {
		if (instance == null) {
			instance = new LocationStateHolder();
		}
		return instance;
	}

	public boolean isReady() {
		return LocationService2.isServing && LocationService2.getServiceContext() != null;
	}

	public synchronized void setLastScan(List<ScanResult> results) {
		lastScan = results == null ? new ArrayList<ScanResult>() : new ArrayList<ScanResult>(results);
	}

	public synchronized List<ScanResult> getLastScan() {
		return new ArrayList<ScanResult>(lastScan);
	}
}
