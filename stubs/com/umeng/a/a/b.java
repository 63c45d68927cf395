// Stand-in for the Umeng common helper (obfuscated com.umeng.a.a.b): the app's version code and name.
package com.umeng.a.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class b {
	/** version code, or "" if unknown */
	public static String d(Context context) {
		PackageInfo info = info(context);
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	/** version name, or "" if unknown */
	public static String e(Context context) {
		PackageInfo info = info(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo info(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
