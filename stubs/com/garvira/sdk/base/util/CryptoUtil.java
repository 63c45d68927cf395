// Stand-in for the garvira SDK CryptoUtil: AES with a key taken from the SHA-256 of the given seed; cipher text as Base64.
package com.garvira.sdk.base.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
	/** Returns null if the text cannot be encrypted. */
	public static String encrypt(String seed, String clear) {
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, seed).doFinal(clear.getBytes("UTF-8"));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** Returns null if the text is not cipher text of this seed. */
	public static String decrypt(String seed, String encrypted) {
		try {
			byte[] out = cipher(Cipher.DECRYPT_MODE, seed).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
			return new String(out, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, String seed) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
		return cipher;
	}
}
