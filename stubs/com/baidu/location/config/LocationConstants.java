// Stand-in for the Baidu location SDK's engine constants: the time between two Wi-Fi scans.
package com.baidu.location.config;

public class LocationConstants {

	/**
	 * Milliseconds between two Wi-Fi scans.
	 */
	public static final long SCAN_INTERVAL = 60 * 1000L;
}
