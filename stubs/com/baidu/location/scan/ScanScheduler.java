// Stand-in for the Baidu location SDK's scan scheduler: what the engine does with the scans is not rebuilt.
package com.baidu.location.scan;

public class ScanScheduler {

	private static ScanScheduler instance = null;

	public static synchronized ScanScheduler getInstance() {
		if (instance == null) {
			instance = new ScanScheduler();
		}
		return instance;
	}

	public void schedule() {
	}
}
