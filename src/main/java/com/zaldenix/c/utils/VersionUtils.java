package com.zaldenix.c.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app.
 */
public class VersionUtils {

	/**
	 * versionName of this package, e.g. "1.0"; "" when the package manager does not know it.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionName can be absent from the manifest, so null maps to "" just like the
			// not-found case.
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// getPackageInfo declares this checked exception even when the app looks up its own
			// package.
			e.printStackTrace();
			return "";
		}
	}
}
