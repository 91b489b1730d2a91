package com.lordalor.chatbar.weight;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class RichEditFocusListener implements View.OnFocusChangeListener {

	RichEditFocusListener(RichEditText richedittext) {
		editor = richedittext;
	}

	public final void onFocusChange(View view, boolean focus) {
		if (focus) {
			editor.editText = (EditText) view;
		} else {
			// On focus loss, an empty field is removed from the layout and editTexts unless it is
			// the first child.
			if (editor.editText != null
					&& TextUtils.isEmpty(editor.editText.getText())
					&& editor.indexOfChild(editor.editText) != 0) {
				editor.removeView(editor.editText);
				editor.editTexts.remove(editor.editText);
			}
			// Cleared so editText refers only to the field that currently has focus.
			editor.editText = null;
		}
	}

	final RichEditText editor;
}
