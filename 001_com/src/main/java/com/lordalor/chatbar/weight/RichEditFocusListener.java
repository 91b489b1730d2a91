/*
 * Tracks which field of a RichEditText has focus. When a field loses focus while empty, it is
 * removed from the layout and from editTexts unless it is the first child.
 */
package com.lordalor.chatbar.weight;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class RichEditFocusListener implements View.OnFocusChangeListener {

	RichEditFocusListener(RichEditText editor) {
		this.editor = editor;
	}

	public final void onFocusChange(View view, boolean focus) {
		if (focus) {
			editor.currentEditText = (EditText) view;
		} else {
			// For example, an empty field at index 2 is dropped, while one at index 0 stays.
			if (editor.currentEditText != null
					&& TextUtils.isEmpty(editor.currentEditText.getText())
					&& editor.indexOfChild(editor.currentEditText) != 0) {
				editor.removeView(editor.currentEditText);
				editor.editTexts.remove(editor.currentEditText);
			}
			// Cleared so currentEditText refers only to the field that currently has focus.
			editor.currentEditText = null;
		}
	}

	final RichEditText editor;
}
