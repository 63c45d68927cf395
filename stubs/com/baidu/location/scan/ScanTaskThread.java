// Stand-in for the Baidu location SDK's scan thread: starts one Wi-Fi scan for the ScanTask that created it.
package com.baidu.location.scan;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.baidu.location.LocationService2;
import com.baidu.location.policy.ScanPolicy;

public class ScanTaskThread extends Thread {

	final ConnectivityMonitor.ScanTask task;

	public ScanTaskThread(ConnectivityMonitor.ScanTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			WifiManager wm = (WifiManager) LocationService2.getServiceContext().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			if (wm.startScan()) {
				ScanPolicy.getInstance().onScanned();
			}
		} catch (Exception e) {
		}
	}
}
