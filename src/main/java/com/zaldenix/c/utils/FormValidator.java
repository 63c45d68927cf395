package com.zaldenix.c.utils;

import java.util.regex.Pattern;

/**
 * Input rules for the login, register and address forms.
 */
public class FormValidator {

	/** Mainland mobile number: 11 digits starting with 1. */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** SMS verify code: 4 to 6 digits. */
	private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");

	/** Password: 6 to 18 digits or letters. */
	private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,18}$");

	private static boolean matches(Pattern pattern, String text) {
		// Input is trimmed before matching, so surrounding spaces pass. Null gives false instead
		// of throwing.
		return text != null && pattern.matcher(text.trim()).matches();
	}

	public static boolean isValidMobile(String mobile) {
		return matches(MOBILE, mobile);
	}

	/**
	 * isMobileNumber, isValidPhone and isPhoneNumber apply the same mobile rule, so a landline
	 * number fails all of them.
	 */
	public static boolean isMobileNumber(String mobile) {
		return isValidMobile(mobile);
	}

	public static boolean isValidPhone(String mobile) {
		return isValidMobile(mobile);
	}

	public static boolean isPhoneNumber(String mobile) {
		return isValidMobile(mobile);
	}

	public static boolean isValidCode(String code) {
		return matches(CODE, code);
	}

	public static boolean isVerifyCode(String code) {
		return isValidCode(code);
	}

	public static boolean isValidPassword(String password) {
		return matches(PASSWORD, password);
	}

	public static boolean isPassword(String password) {
		return isValidPassword(password);
	}
}
