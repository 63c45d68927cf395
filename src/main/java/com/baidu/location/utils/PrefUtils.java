/*
 * Keeps app settings in private SharedPreferences files and checks network state. A Context is
 * needed for every call, and a null one fails everywhere except in isNetworkConnected. Keys live
 * in three separate files: "obj" for clearByKey, read mode and font size, "guide" for the guide
 * flag, and "config" for the generic getters and setters. The same key name in two files holds two
 * unrelated values. Every write uses commit(), so it runs synchronously on the caller's thread.
 */
package com.baidu.location.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PrefUtils {

	public static final String KEY_COLLECTION_INFO = "collection";
	public static final String KEY_USER_INFO = "user";
	/**
	 * Shared by clearByKey, getReadMode/putReadMode and getFontSize/putFontSize. The generic
	 * getString and setString never read or write this file.
	 */
	public static final String PREFERNCE_FILE_NAME = "obj";
	// 用户新手指引
	public static final String USER_GUIDE_FILE_NAME = "guide";
	/**
	 * Backs only the generic typed getters and setters at the end of the class.
	 */
	public static final String PREF_NAME = "config";

    /**
     *  判断是否有网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Stays false when context is null or there is no active network, since
        // getActiveNetworkInfo can return null.
        boolean isAvailble=false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                // Reports isAvailable() of the active network, not isConnected().
                isAvailble = info.isAvailable();
            }
        }
        return isAvailble;
    }
	/**
	 * 清除SharedPreferences中指定key的值
	 */
	public static void clearByKey(String key, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PrefUtils.PREFERNCE_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stores an empty string instead of removing the key, so later string reads get "" rather
		// than their default. Reading the key afterwards as a boolean or int throws
		// ClassCastException.
		editor.putString(key, "");
		editor.commit();
	}

	/**
	 * 在SharedPreferences中记录用户新手指引已经标志过了
	 */
	public static void setGuided(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				USER_GUIDE_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("isguide", true);
		editor.commit();
	}

	public static boolean getGuided(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				USER_GUIDE_FILE_NAME, Context.MODE_PRIVATE);
		// Returns false until setGuided has been called at least once.
		boolean isGuide = preferences.getBoolean("isguide", false);
		return isGuide;
	}

	/**
	 * 阅读模式
	 */
	public static boolean getReadMode(Context context, String key,
			boolean defValue) {
		SharedPreferences preferences = context.getSharedPreferences(
				PrefUtils.PREFERNCE_FILE_NAME, Context.MODE_PRIVATE);
		// Shares the "obj" file with clearByKey, so a key cleared there holds a String and this
		// boolean read would throw.
		return preferences.getBoolean(key, defValue);
	}

	public static void putReadMode(Context context, String key, boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(
				PrefUtils.PREFERNCE_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 文字大小
	 */
	public static int getFontSize(Context context, String key, int defValue) {
		SharedPreferences preferences = context.getSharedPreferences(
				PrefUtils.PREFERNCE_FILE_NAME, Context.MODE_PRIVATE);

		return preferences.getInt(key, defValue);
	}

	public static void putFontSize(Context context, String key, int size) {
		SharedPreferences preferences = context.getSharedPreferences(
				PrefUtils.PREFERNCE_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(key, size);
		editor.commit();
	}

	/**
	 * 获取Boolean类型偏好值
	 */
	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getBoolean(key, defValue);
	}

	/**
	 * 设置Boolean类型偏好值
	 */
	public static void setBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}

	/**
	 * 获取String类型偏好值
	 */
	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

	/**
	 * 设置String类型偏好值
	 */
	public static void setString(Context context, String key, String value) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	/**
	 * 获取Integer类型偏好值
	 */
	public static int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getInt(key, defValue);
	}

	/**
	 * 设置Integer类型偏好值
	 */
	public static void setInt(Context context, String key, int value) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
				.putInt(key, value).commit();
	}
}
