package com.lordalor.chatbar.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES text cipher for stored secrets: the key is hashed to 128 bits, the result is Base64; null or bad input gives null. */
public final class AesCipher {

	private static String run(int mode, String key, String text) {
		if (key == null || text == null) return null;
		try {
			byte[] k = new byte[16];
			System.arraycopy(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 0, k, 0, 16);
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(mode, new SecretKeySpec(k, "AES"));
			if (mode == Cipher.ENCRYPT_MODE)
				return Base64.encodeToString(c.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
			return new String(c.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static String encrypt(String key, String text) {
		return run(Cipher.ENCRYPT_MODE, key, text);
	}

	public static String decrypt(String key, String text) {
		return run(Cipher.DECRYPT_MODE, key, text);
	}
}
