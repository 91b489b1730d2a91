/*
 * Keeps emoji out of the edit text. Before each change the previous text is saved. If the new text
 * contains any \p{So} symbol or surrogate character, the saved text is restored with the cursor at
 * the end.
 */
package com.lordalor.chatbar.view;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EmojiFilterWatcher implements TextWatcher {
	final NoEmojiEditText owner;

	private final String emptyText;
	private Pattern pattern;
	private boolean ignoreChange;
	private String lastText;

	EmojiFilterWatcher(NoEmojiEditText editText) {
		this.owner = editText;
		emptyText = "";
		pattern = Pattern.compile("[^\\p{So}\\p{Cs}]*");
		ignoreChange = false;
		lastText = emptyText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!ignoreChange) {
			lastText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (ignoreChange) {
			ignoreChange = false;
			return;
		}

		Matcher matcher = pattern.matcher(s);
		if (!matcher.matches()) {
			// The setText below fires the callbacks again; ignoreChange makes that pass skip both
			// the save and the check, so the restore cannot loop.
			ignoreChange = true;
			owner.setText(lastText);
			owner.setSelection(lastText.length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
