package com.baidu.location.config;

/**
 * 定位常量
 */
public class LocationConstants {

	/**
	 * Milliseconds between two Wi-Fi scans.
	 */
	public static final long SCAN_INTERVAL = 60 * 1000L;
}
