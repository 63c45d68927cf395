package com.baidu.location.scan;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.baidu.location.LocationService2;

/**
 * 扫描调度: hands the Wi-Fi scan results now on the device to LocationStateHolder.
 */
public class ScanScheduler {

	private static ScanScheduler instance = null;

	public static synchronized ScanScheduler getInstance() {
		if (instance == null) {
			instance = new ScanScheduler();
		}
		return instance;
	}

	public void schedule() {
		try {
			WifiManager wm = (WifiManager) LocationService2.getServiceContext().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			LocationStateHolder.getInstance().setLastScan(wm.getScanResults());
		} catch (Exception e) {
		}
	}
}
