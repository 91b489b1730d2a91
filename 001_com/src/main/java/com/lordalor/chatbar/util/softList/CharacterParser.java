package com.lordalor.chatbar.util.softList;

import android.icu.text.Transliterator;

/** Turns Chinese characters into lower-case pinyin (other characters pass through) for A-Z sorting. */
public class CharacterParser {
	private static CharacterParser instance;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized CharacterParser getInstance() {
		if (instance == null)
			instance = new CharacterParser();
		return instance;
	}

	/** Pinyin of the text with the syllables joined, e.g. "张三" gives "zhangsan". */
	public String getSelling(String chs) {
		if (chs == null)
			return "";
		synchronized (transliterator) {
			return transliterator.transliterate(chs).replace(" ", "");
		}
	}

	public String getSpelling(String chs) {
		return getSelling(chs);
	}

	public String getPinyin(String chs) {
		return getSelling(chs);
	}

	public String toPinyin(String chs) {
		return getSelling(chs);
	}
}
