/*
 * Makes backspace at the start of a RichEditText field join that field with what comes before it.
 * If the previous child is an image, the image is reported to picChangeListener and removed from
 * the layout and from pics, and the field then merges into any EditText now in front of it. If the
 * previous child is an EditText, the two fields merge directly.
 */
package com.lordalor.chatbar.weight;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class RichEditKeyListener implements View.OnKeyListener {

	RichEditKeyListener(RichEditText editor) {
		this.editor = editor;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		EditText ev = (EditText) view;
		if (keyCode == KeyEvent.KEYCODE_DEL && KeyEvent.ACTION_DOWN == event.getAction()) {
			// Only a key-down delete with the cursor at position 0 acts; other keys pass through
			// untouched.
			if (ev.getSelectionStart() == 0) {
				int index = editor.indexOfChild(ev);
				if (index > 0) {
					View previousView = editor.getChildAt(index - 1);
					if ((previousView instanceof ImageView)) {
						if (editor.picChangeListener != null) {
							editor.picChangeListener.onPicDeleted((RichImage) previousView.getTag());
						}
						editor.removeView(previousView);
						editor.pics.remove(previousView.getTag());
						int eindex = editor.indexOfChild(ev);
						// If the field is now the first child, only the image is removed and the
						// field stays as it is.
						if (eindex > 0) {
							View newPreviousView = editor.getChildAt(eindex - 1);
							if ((newPreviousView instanceof EditText)) {
								EditText oldEdit = (EditText) newPreviousView;
								String currentText = ev.getText().toString();
								String previousText = oldEdit.getText().toString();
								// The earlier text comes first and the cursor goes to the join, so
								// "ab" and "cd" give "abcd" with the cursor at 2.
								oldEdit.setText(new StringBuilder(
										String.valueOf(previousText.toString())).append(
										currentText.toString()).toString());
								oldEdit.requestFocus();
								oldEdit.setSelection(previousText.length());
								editor.removeView(ev);
								editor.editTexts.remove(ev);
							}
						}
					} else if ((previousView instanceof EditText)) {
						EditText editText = (EditText) previousView;
						String currentText = ev.getText().toString();
						String previousText = editText.getText().toString();
						editText.setText(new StringBuilder(String.valueOf(
								previousText.toString())).append(currentText.toString()).toString());
						editText.requestFocus();
						editText.setSelection(previousText.length());
						editor.removeView(ev);
						editor.editTexts.remove(ev);
					}
				}
			}
		}
		// Always returns false, so the event is never consumed here.
		return false;
	}

	final RichEditText editor;
}
