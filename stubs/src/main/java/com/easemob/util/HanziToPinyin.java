// Local replacement of the chat SDK: splits text into tokens with the pinyin of Chinese characters (ICU transliteration).
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {
	private static HanziToPinyin instance;
	private Transliterator transliterator;

	public static class Token {
		public static final int LATIN = 1, PINYIN = 2, UNKNOWN = 3;
		public int type;
		public String source;
		public String target;

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null)
			instance = new HanziToPinyin();
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null)
			return tokens;
		for (int i = 0; i < input.length(); i++) {
			String c = input.substring(i, i + 1);
			if (c.charAt(0) < 256) {
				tokens.add(new Token(Token.LATIN, c, c));
			} else if (Character.UnicodeScript.of(c.charAt(0)) == Character.UnicodeScript.HAN) {
				tokens.add(new Token(Token.PINYIN, c, pinyin(c)));
			} else {
				tokens.add(new Token(Token.UNKNOWN, c, c));
			}
		}
		return tokens;
	}

	private synchronized String pinyin(String c) {
		try {
			if (transliterator == null)
				transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
			return transliterator.transliterate(c).trim();
		} catch (RuntimeException e) {
			return c;
		}
	}
}
