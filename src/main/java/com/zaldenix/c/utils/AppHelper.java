/*
 * Wraps Android SharedPreferences access and two system services in static helpers. Values live in
 * private preference files chosen by the constants below. Flags and numbers go to the obj file,
 * the first-run guide flag goes to the guide file, and settings go to the config file, so the same
 * key in two files holds two independent values. Each write uses commit, which writes
 * synchronously, so the value is persisted when the method returns. The other helpers report
 * whether an active network exists and hide the soft keyboard for a view.
 */
package com.zaldenix.c.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppHelper {

	/**
	 * File names passed to getSharedPreferences; each name maps to its own private store.
	 */
	public static final String OBJ_PREFS = "obj";
	public static final String GUIDE_PREFS = "guide";
	public static final String USER_PREFS = "user";
	public static final String COLLECTION_PREFS = "collection";
	public static final String CONFIG_PREFS = "config";

	/**
	 * Judge the network is available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context yields false rather than an exception.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, and that case also
			// falls through to false.
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	public static void clearObjValue(String key, Context context) {
		SharedPreferences sharedPre = context.getSharedPreferences(OBJ_PREFS,
				Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		// Stores an empty string instead of removing the key, so the key stays present and a later
		// getString returns that empty string rather than the caller's default.
		editor.putString(key, "");
		editor.commit();
	};

	public static void setGuideShown(Context context) {
		SharedPreferences sharedPre = context.getSharedPreferences(GUIDE_PREFS,
				Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putBoolean("isguide", true);
		editor.commit();
	}

	public static boolean isGuideShown(Context context) {
		SharedPreferences sharedPre = context.getSharedPreferences(GUIDE_PREFS,
				Context.MODE_PRIVATE);
		Boolean isguide = false;
		// The flag reads false until setGuideShown has stored true under the same key in the guide
		// file.
		isguide = sharedPre.getBoolean("isguide", isguide);

		return isguide;
	}

	/**
	 * defValue is the value returned when the key is absent from the obj preferences file.
	 */
	public static boolean getObjBoolean(Context context, String key, boolean defValue) {
		SharedPreferences sharedPre = context.getSharedPreferences(OBJ_PREFS,
				Context.MODE_PRIVATE);
		return sharedPre.getBoolean(key, defValue);
	}

	public static void putObjBoolean(Context context, String key, boolean value) {
		SharedPreferences sharedPre = context.getSharedPreferences(OBJ_PREFS,
				Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static int getObjInt(Context context, String key, int defValue) {
		SharedPreferences sharedPre = context.getSharedPreferences(OBJ_PREFS,
				Context.MODE_PRIVATE);
		return sharedPre.getInt(key, defValue);
	}

	public static void putObjInt(Context context, String key, int value) {
		SharedPreferences sharedPre = context.getSharedPreferences(OBJ_PREFS,
				Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putInt(key, value);
		editor.commit();
	};

	/** config here **/

	public static boolean getConfigBoolean(Context context, String key, boolean defValue) {
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_PREFS,
				Context.MODE_PRIVATE);
		return sharedPre.getBoolean(key, defValue);
	}

	public static void putConfigBoolean(Context context, String key, boolean value) {
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_PREFS,
				Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putBoolean(key, value).commit();
	}

	public static String getConfigString(Context context, String key, String defValue) {
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_PREFS,
				Context.MODE_PRIVATE);
		return sharedPre.getString(key, defValue);
	}

	public static void putConfigString(Context context, String key, String value) {
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_PREFS,
				Context.MODE_PRIVATE);
		sharedPre.edit().putString(key, value).commit();
	}
	
	public static int getConfigInt(Context context, String key, int defValue) {
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_PREFS,
				Context.MODE_PRIVATE);
		return sharedPre.getInt(key, defValue);
	}

	public static void putConfigInt(Context context, String key, int value) {
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_PREFS,
				Context.MODE_PRIVATE);
		sharedPre.edit().putInt(key, value).commit();
	}
	
	
	public static void hideKeyboard(Context ctx, View v) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open; the window
		// token comes from the given view's window.
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
