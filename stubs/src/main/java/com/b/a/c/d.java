// Replacement for the cloud-storage client's key helper: the content hash (etag) of a file, URL-safe Base64 of SHA-1 over 4 MB blocks.
package com.b.a.c;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class d {
	private static final int BLOCK = 4 * 1024 * 1024;

	private d() {}

	public static String a(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return a(in, file.length());
		} finally {
			in.close();
		}
	}

	public static String a(byte[] data) {
		try {
			return a(new java.io.ByteArrayInputStream(data), data.length);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String a(InputStream in, long length) throws IOException {
		try {
			MessageDigest all = MessageDigest.getInstance("SHA-1");
			byte[] buf = new byte[64 * 1024];
			byte[] last = null;
			int blocks = 0;
			do {
				MessageDigest block = MessageDigest.getInstance("SHA-1");
				long left = Math.min(BLOCK, length - (long) blocks * BLOCK);
				while (left > 0) {
					int n = in.read(buf, 0, (int) Math.min(buf.length, left));
					if (n < 0) throw new IOException("file shrank while hashing");
					block.update(buf, 0, n);
					left -= n;
				}
				last = block.digest();
				all.update(last);
				blocks++;
			} while ((long) blocks * BLOCK < length);
			byte[] sha = blocks == 1 ? last : all.digest();
			byte[] out = new byte[sha.length + 1];
			out[0] = (byte) (blocks == 1 ? 0x16 : 0x96);
			System.arraycopy(sha, 0, out, 1, sha.length);
			return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
