package com.lordalor.chatbar.weight;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Chat input box: pasting inserts the clipboard as plain text at the cursor. */
public class PasteEditText extends EditText {

	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = cm == null ? null : cm.getPrimaryClip();
			if (clip != null && clip.getItemCount() > 0) {
				CharSequence text = clip.getItemAt(0).coerceToText(getContext()).toString();
				int start = Math.max(0, getSelectionStart()), end = Math.max(0, getSelectionEnd());
				getEditableText().replace(Math.min(start, end), Math.max(start, end), text);
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
