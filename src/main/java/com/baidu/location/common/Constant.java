/*
 * Request code LocationFilter passes when starting SearchActivity and checks in onActivityResult.
 */
package com.baidu.location.common;

public class Constant {
	public static final int REQUEST_CODE = 1;
}
