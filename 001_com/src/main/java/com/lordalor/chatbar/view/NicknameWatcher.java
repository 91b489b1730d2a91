/*
 * After each edit, runs the text through NicknameEditView.filterNickname. If anything changed, it
 * writes the filtered text back, moves the cursor to the end and shows a warning.
 */
package com.lordalor.chatbar.view;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入过滤器 */
final class NicknameWatcher implements TextWatcher {
	final NicknameEditView editView;

	boolean ignoreChange;
	{
		ignoreChange = false;
	}

	NicknameWatcher(final NicknameEditView editView) {
		this.editView = editView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (ignoreChange) {
			ignoreChange = false;
			return;
		}
		String text = NicknameEditView.filterNickname(s.toString());
		if (!text.equals(s.toString())) {
			// setText fires this watcher again; ignoreChange skips that one pass, so the rewritten
			// text is not filtered twice.
			ignoreChange = true;
			editView.setText(text);
			editView.setSelection(text.length());
			editView.showWarn();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
