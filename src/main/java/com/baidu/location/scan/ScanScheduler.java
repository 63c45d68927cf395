package com.baidu.location.scan;

/**
 * 扫描调度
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
	}
}
