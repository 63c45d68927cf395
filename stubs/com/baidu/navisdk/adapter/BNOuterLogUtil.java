// Stand-in for the Baidu navigation SDK's BNOuterLogUtil (plain).
package com.baidu.navisdk.adapter;

public class BNOuterLogUtil {

	static boolean logOn;

	public static void setLogSwitcher(boolean on) {
		logOn = on;
	}
}
