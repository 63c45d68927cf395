package com.zaldenix.c.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size helpers.
 */
public class DisplayUtils {

	/**
	 * Width of the activity's display in pixels.
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics reports the area apps can use, which can be smaller than the panel when
		// system bars take space.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
