// Stand-in for the Baidu location SDK's scan policy: a new scan is allowed once SCAN_INTERVAL has passed since the last one.
package com.baidu.location.policy;

import com.baidu.location.config.LocationConstants;

public class ScanPolicy {

	private static ScanPolicy instance = null;
	private long lastScanTime = 0;

	public static synchronized ScanPolicy getInstance() {
		if (instance == null) {
			instance = new ScanPolicy();
		}
		return instance;
	}

	public synchronized boolean canScan() {
		return System.currentTimeMillis() - lastScanTime >= LocationConstants.SCAN_INTERVAL;
	}

	public synchronized void onScanned() {
		lastScanTime = System.currentTimeMillis();
	}
}
