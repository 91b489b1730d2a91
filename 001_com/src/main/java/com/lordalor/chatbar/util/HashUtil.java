package com.lordalor.chatbar.util;

import java.security.MessageDigest;

/** MD5 of text as 32 lower-case hex digits (form hashes, chat passwords). */
public final class HashUtil {

	public static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String hash(String text) {
		return md5(text);
	}
}
