package com.lordalor.chatbar.adapter;

/** One contact row: user id, avatar URL, nickname, and the pinyin and letter it is sorted under. */
final class ContactItem {
	final String uid;
	final String face;
	final String nickname;
	String pinyin;
	Character catalog;

	ContactItem(String uid, String face, String nickname) {
		this.uid = uid;
		this.face = face;
		this.nickname = nickname;
	}
}
