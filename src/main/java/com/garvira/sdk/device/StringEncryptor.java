/*
 * Wraps CryptoUtil encryption and decryption with one key, built in the constructor by
 * Base64-encoding the seed field, and also makes random uppercase strings.
 */
package com.garvira.sdk.device;

import com.garvira.sdk.base.util.Base64Util;
import com.garvira.sdk.base.util.CryptoUtil;

import java.util.Random;

public class StringEncryptor {

	private static Random s = new Random();
	private String seed = "";

	public StringEncryptor() {
		byte[] sp = seed.getBytes();

		seed = Base64Util.encode(sp, android.util.Base64.NO_WRAP);
	}

	/**
	 * Base64-encodes the raw bytes without line breaks first, so CryptoUtil is given text.
	 */
	public String encryptBytes(byte[] chars) {

		String base64Bytes = Base64Util.encode(chars, android.util.Base64.NO_WRAP);
		return CryptoUtil.encrypt(seed, base64Bytes);
	}

	public String encrypt(String str) {
		return CryptoUtil.encrypt(seed, str);
	}

	public String decrypt(String str) {
		return CryptoUtil.decrypt(seed, str);
	}

	public static String randomString() {
		StringBuffer sb = new StringBuffer();

		// 65 + nextInt(25) gives 'A' to 'Y'; the result is always 24 characters.
		for (int i = 0; i < 24; ++i) {
			sb.append((char) (65 + s.nextInt(25)));
		}

		return sb.toString();
	}
}
