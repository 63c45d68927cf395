// Stand-in for the garvira SDK StringUtil: empty-text test.
package com.garvira.sdk.base.util;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
