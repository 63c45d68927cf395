/*
 * Writes info logs through android.util.Log only while the static isDebug flag is true.
 */
package com.baidu.location.common;

import android.util.Log;

/**
 * Log统一管理类
 */
public class LogUtils {

	public static boolean isDebug = true;

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, msg);
	}
}
