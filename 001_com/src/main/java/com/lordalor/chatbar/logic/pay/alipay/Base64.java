/*
 * Converts between bytes and Base64 text using the standard alphabet with '=' padding, built once
 * into two lookup tables in the static block. encode turns each 3 bytes into 4 chars and pads the
 * last group. decode drops spaces, CR, LF and tabs, then reverses this. Null input gives null from
 * both methods. decode also returns null for a bad length, a char outside the alphabet, misplaced
 * padding or nonzero leftover bits.
 */
package com.lordalor.chatbar.logic.pay.alipay;

/**
 * Base64编解码工具
 */
public final class Base64 {
	// 解码表：将ASCII字符映射为6比特的值，值为-1表示这个字符是非法的。
	private static byte[] DECODE_TABLE;
	private static char PAD_CHAR;
	private static char[] ENCODE_TABLE;

	// 静态代码块
	static {
		PAD_CHAR = '=';
		DECODE_TABLE = new byte[128];
		ENCODE_TABLE = new char[64];

		// DECODE_TABLE is indexed by ASCII code: 'A'-'Z' map to 0-25, 'a'-'z' to 26-51, '0'-'9' to
		// 52-61, '+' to 62 and '/' to 63. Every other code stays -1, meaning invalid. ENCODE_TABLE
		// holds the reverse mapping.
		for (int i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) ((i - '0') + 52);
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) ((i - 'A') + 0);
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) ((i - 'a') + 26);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		// 初始化编码表
		for (char i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		for (char i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}
		for (char i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * 编码方法
	 */
	public static String encode(byte[] base64Code) {
		if (base64Code == null) {
			return null;
		}
		// Empty input gives an empty string.
		if (base64Code.length * 8 == 0) {
			return "";
		}
		int bitsSize = base64Code.length * 8;
		// 除余判断
		int extraBits = 0;
		// A partial 3-byte group still takes a full 4 chars. For example, 4 bytes are 32 bits: one
		// full group plus one padded group gives 8 chars.
		if (bitsSize % 24 != 0) {
			extraBits++;
		}
		// 编码后base64的描述字串长度。
		int base64Size = bitsSize / 24 * 4 + extraBits * 4;
		char[] result = new char[base64Size];

		int i = 0;
		int r = 0;
		while (r < bitsSize / 24) {
			// 每三个字节编码成base64的四个char
			byte b0 = base64Code[i++];
			byte b1 = base64Code[i++];
			byte b2 = base64Code[i++];

			byte l0 = (byte) (b0 & 0x3);
			byte l1 = (byte) (b1 & 0xf);
			byte l2 = (byte) (b2 & 0x3f);

			// Shifting a negative byte sign-extends, so the XOR clears the copied sign bits. For
			// b0 = 0xFF, b0 >> 2 is -1, and -1 ^ 0xC0 cast to byte is 0x3F = 63.
			byte h0 = (byte) (b0 >> 2);
			byte h1 = (byte) (b1 >> 4);
			byte h2 = (byte) (b2 >> 6);

			h0 = ((b0 & 0x80) != 0 ? (byte) (h0 ^ 0xC0) : h0);
			h1 = ((b1 & 0x80) != 0 ? (byte) (h1 ^ 0xF0) : h1);
			h2 = ((b2 & 0x80) != 0 ? (byte) (h2 ^ 0xFC) : h2);

			int bytePos = r * 4;
			// Worked example for "Man" (0x4D 0x61 0x6E). h0 = 19 gives 'T'; 6 | (1 << 4) = 22
			// gives 'W'; 1 | (1 << 2) = 5 gives 'F'; l2 = 46 gives 'u'. The result is "TWFu".
			result[bytePos++] = ENCODE_TABLE[h0];
			result[bytePos++] = ENCODE_TABLE[(byte) (h1 | (l0 << 4))];
			result[bytePos++] = ENCODE_TABLE[(byte) (h2 | (l1 << 2))];
			result[bytePos] = ENCODE_TABLE[l2];
			// 指针向下移动
			r++;
		}
		// A remainder of 8 bits means one leftover byte and 16 means two; 0 means no tail and no
		// padding.
		if (bitsSize % 24 == 8) {
			// 剩余一个字节：编码为两个char，
			// 最后用两个=填充。
			int bytePos = r * 4;
			byte b0 = base64Code[i];

			byte l0 = (byte) (b0 & 0x3);
			byte h0 = (byte) (b0 >> 2);
			h0 = ((b0 & 0x80) != 0 ? (byte) (h0 ^ 0xC0) : h0);
			result[bytePos++] = ENCODE_TABLE[h0];
			result[bytePos++] = ENCODE_TABLE[(byte) (l0 << 4)];
			result[bytePos++] = PAD_CHAR;
			result[bytePos++] = PAD_CHAR;
		} else if (bitsSize % 24 == 16) {
			// 剩余两个字节：编码为三个char，
			// 末尾用一个=填充。
			int bytePos = r * 4;
			byte b0 = base64Code[i++];
			byte b1 = base64Code[i];

			byte l0 = (byte) (b0 & 0x3);
			byte l1 = (byte) (b1 & 0xf);

			byte h0 = (byte) (b0 >> 2);
			byte h1 = (byte) (b1 >> 4);

			h0 = ((b0 & 0x80) != 0 ? (byte) (h0 ^ 0xC0) : h0);
			h1 = ((b1 & 0x80) != 0 ? (byte) (h1 ^ 0xF0) : h1);
			result[bytePos++] = ENCODE_TABLE[h0];
			result[bytePos++] = ENCODE_TABLE[(byte) (h1 | (l0 << 4))];
			result[bytePos++] = ENCODE_TABLE[(byte) (l1 << 2)];
			result[bytePos] = PAD_CHAR;
		}
		return new String(result);
	}

	/**
	 * 是否为填充字符
	 */
	private static boolean isPadding(char c) {
		return c == PAD_CHAR;
	}

	private static boolean isValidBase64Char(char c) {
		return c < 128 && DECODE_TABLE[c] != -1;
	}

	/**
	 * 解码方法
	 */
	public static byte[] decode(String s) {
		if (s == null) {
			return null;
		}
		// 去空白符
		char[] arrayOfChar = s.toCharArray();
		int length;
		if (arrayOfChar == null) {
			length = 0;
		} else {
			int n = arrayOfChar.length;
			int k = 0;
			for (int i1 = 0; i1 < n; i1++) {
				// Whitespace is compacted in place to the front of the array, with k counting the
				// kept chars. Later reads use only the first length entries.
				if ((arrayOfChar[i1] != ' ') && (arrayOfChar[i1] != '\r')
						&& (arrayOfChar[i1] != '\n')
						&& (arrayOfChar[i1] != '\t')) {
					arrayOfChar[(k++)] = arrayOfChar[i1];
				}
			}
			length = k;
		}

		// After stripping, the length must be a multiple of 4, else the result is null. Empty or
		// whitespace-only input gives an empty array.
		if (length % 4 != 0)
			return null;

		int quadrruples = length / 4;
		if (quadrruples == 0) {
			return new byte[0];
		}
		byte[] result = new byte[3 * quadrruples];
		int offset = 0;
		int index = 0;
		int i = 0;
		// Every group except the last must hold four alphabet chars. An '=' here makes the method
		// return null.
		while (i < quadrruples - 1) {
			int i0 = offset++;
			char c0 = arrayOfChar[i0];
			if (!(isValidBase64Char(c0)))
				return null;

			int i1 = offset++;
			char c1 = arrayOfChar[i1];
			if (!(isValidBase64Char(c1)))
				return null;

			int i2 = offset++;
			char c2 = arrayOfChar[i2];
			if (!(isValidBase64Char(c2)))
				return null;

			int i3 = offset++;
			char c3 = arrayOfChar[i3];
			if (!(isValidBase64Char(c3)))
				return null;

			byte b0 = DECODE_TABLE[c0];
			byte b1 = DECODE_TABLE[c1];
			byte b2 = DECODE_TABLE[c2];
			byte b3 = DECODE_TABLE[c3];

			// Four 6-bit values pack into three bytes. For example, T W F u = 19 22 5 46 gives
			// 0x4D 0x61 0x6E.
			result[(index++)] = (byte) (b0 << 2 | b1 >> 4);
			result[(index++)] = (byte) ((b1 & 0xF) << 4 | b2 >> 2 & 0xF);
			result[(index++)] = (byte) (b2 << 6 | b3);
			i++;
		}

		// The last group is handled separately because it may end in padding.
		int i0 = offset++;
		char c0 = arrayOfChar[i0];
		if (!(isValidBase64Char(c0)))
			return null;

		int i1 = offset++;
		char c1 = arrayOfChar[i1];
		if (!(isValidBase64Char(c1)))
			return null;

		byte b0 = DECODE_TABLE[c0];
		byte b1 = DECODE_TABLE[c1];
		int i2 = offset++;
		char c2 = arrayOfChar[i2];
		int i3 = offset++;
		char c3 = arrayOfChar[i3];

		// With no padding, the last group gives three full bytes and the whole result array is
		// returned.
		if ((isValidBase64Char(c2)) && (isValidBase64Char(c3))) {
			byte b2 = DECODE_TABLE[c2];
			byte b3 = DECODE_TABLE[c3];

			result[(index++)] = (byte) (b0 << 2 | b1 >> 4);
			result[(index++)] = (byte) ((b1 & 0xF) << 4 | b2 >> 2 & 0xF);
			result[(index++)] = (byte) (b2 << 6 | b3);
			return result;
		}
		// "xx==" yields one byte, and the low 4 bits of the second char must be zero. For example,
		// "TQ==" gives 19 << 2 | 16 >> 4 = 77 = 0x4D.
		if ((isPadding(c2)) && (isPadding(c3))) {
			if ((b1 & 0xF) != 0)
				return null;

			byte[] tmp = new byte[3 * (quadrruples - 1) + 1];
			System.arraycopy(result, 0, tmp, 0, 3 * (quadrruples - 1));
			tmp[index] = (byte) (b0 << 2 | b1 >> 4);
			return tmp;
		}

		// "xxx=" yields two bytes, and the low 2 bits of the third char must be zero.
		if (!(isPadding(c2)) && (isPadding(c3))) {
			byte b2 = DECODE_TABLE[c2];
			if ((b2 & 0x3) != 0)
				return null;

			byte[] tmp = new byte[3 * (quadrruples - 1) + 2];
			System.arraycopy(result, 0, tmp, 0, 3 * (quadrruples - 1));
			tmp[(index++)] = (byte) (b0 << 2 | b1 >> 4);
			tmp[index] = (byte) ((b1 & 0xF) << 4 | b2 >> 2 & 0xF);
			return tmp;
		}
		// An '=' in the third slot with a non-'=' fourth char, or any other invalid char in those
		// slots, gives null.
		return null;
	}
}
