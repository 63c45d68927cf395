package com.baidu.trace.c;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id (cuid) sent with every request.
 */
public final class l {

    // The ANDROID_ID, or "" without a context
    public static String a(Context context) {
        String s = "";
        try {
            s = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {}
        // getString may return null, but callers always get a string, never null.
        return s == null ? "" : s;
    }
}
