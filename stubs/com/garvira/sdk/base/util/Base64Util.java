// Stand-in for the garvira SDK Base64Util: Base64 text of bytes.
package com.garvira.sdk.base.util;

import android.util.Base64;

public class Base64Util {
	public static String encode(byte[] data, int flags) {
		return Base64.encodeToString(data, flags);
	}
}
