package com.baidu.location.service;

/**
 * 定位工具
 */
public class Utils {

	/**
	 * Weights of the five stored fixes in the smoothing score, oldest first.
	 */
	public static final double[] EARTH_WEIGHT = { 0.1, 2.0, 4.0, 6.0, 8.0, 10.0 };
}
