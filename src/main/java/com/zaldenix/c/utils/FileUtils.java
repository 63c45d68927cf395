package com.zaldenix.c.utils;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.TypedValue;

import com.zaldenix.app.activity.LoginAndRegistActivity;

/**
 * File and storage helpers, plus the login check the screens use before calling the user API.
 */
public class FileUtils {

	/**
	 * Logged in means the session written by LoginCallback is present: config Uid and Skey are
	 * both non-empty.
	 */
	public static boolean isLogin(Context context) {
		return !"".equals(AppHelper.getConfigString(context, "Uid", ""))
				&& !"".equals(AppHelper.getConfigString(context, "Skey", ""));
	}

	/**
	 * This check and the four below all return isLogin's result; none of them looks at permissions
	 * or contacts.
	 */
	public static boolean isLoggedIn(Context context) {
		return isLogin(context);
	}

	public static boolean isReady(Context context) {
		return isLogin(context);
	}

	public static boolean isAvailable(Context context) {
		return isLogin(context);
	}

	public static boolean isPermissionGranted(Context context) {
		return isLogin(context);
	}

	public static boolean canReadContacts(Context context) {
		return isLogin(context);
	}

	/**
	 * Opens the login screen; the user taps again once logged in.
	 */
	private static void requestLogin(Context context) {
		Intent intent = new Intent(context, LoginAndRegistActivity.class);
		// A non-activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is required
		// to start an activity from it.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * onNotReady, promptUnavailable, requestPermission and requestReadContacts all only open the
	 * login screen.
	 */
	public static void onNotReady(Context context) {
		requestLogin(context);
	}

	public static void promptUnavailable(Context context) {
		requestLogin(context);
	}

	public static void requestPermission(Context context) {
		requestLogin(context);
	}

	public static void requestReadContacts(Context context) {
		requestLogin(context);
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * True when the external storage is mounted and its root can be read and written.
	 */
	public static boolean isSdCardReadWrite() {
		File root = Environment.getExternalStorageDirectory();
		// Mount state is checked first. canRead and canWrite test only the storage root.
		return hasSdCard() && root != null && root.canRead() && root.canWrite();
	}

	/**
	 * Deletes a file; false when it is missing or could not be removed.
	 */
	public static boolean deleteFile(File file) {
		// Null, missing and undeletable files all give false. File.delete removes a directory only
		// when it is empty.
		return file != null && file.exists() && file.delete();
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to nearest, e.g. 3 dp at density 1.5 is 4.5 px and
		// becomes 5.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5F);
	}
}
