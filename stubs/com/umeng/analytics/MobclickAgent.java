// Stand-in for the Umeng analytics MobclickAgent (obfuscated f/c kept as called): page and account statistics are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/** turns crash reporting on or off */
	public static void f(boolean enabled) {
	}

	/** signs the statistics in with an account id */
	public static void c(String userId) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
