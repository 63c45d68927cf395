// Stand-in for the Baidu trace SDK's TraceJniInterface (plain): the native coordinate conversion is not available, so it answers null.
package com.baidu.trace;

public class TraceJniInterface {

	public static double[] transCoordinate(double latitude, double longitude) {
		return null;
	}
}
