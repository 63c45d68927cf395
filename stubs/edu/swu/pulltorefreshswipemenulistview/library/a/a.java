// Stand-in for the edu.swu pull-to-refresh swipe list's (obfuscated) refresh-time store, kept in SharedPreferences.
package edu.swu.pulltorefreshswipemenulistview.library.a;

import android.content.Context;

public class a {
	private static final String PREFS = "pulltorefresh_swipemenu";
	private static final String KEY = "refresh_time";

	/** Reads the saved refresh time ("" when none was saved). */
	public static String a(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
	}

	/** Saves the refresh time. */
	public static void a(Context context, String time) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, time).apply();
	}
}
