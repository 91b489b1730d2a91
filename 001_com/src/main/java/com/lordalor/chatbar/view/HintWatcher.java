/*
 * After every edit, asks the owning NoEmojiEditText to update its hint; the other two callbacks do
 * nothing.
 */
package com.lordalor.chatbar.view;

import android.text.Editable;
import android.text.TextWatcher;

final class HintWatcher implements TextWatcher {
	/** 输入框对象 */
	final NoEmojiEditText owner;

	HintWatcher(final NoEmojiEditText editText) {
		this.owner = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.updateHint();
	}
}
