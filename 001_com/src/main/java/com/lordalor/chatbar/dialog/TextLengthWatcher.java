/*
 * Caps an EditText at a weighted length of 30, where a char above 0xff counts 2 and any other char
 * counts 1, by putting back the longest prefix that fits. attach registers a new watcher on the
 * field. The watcher's own setText re-enters it, and suppressChange absorbs that pass.
 */
package com.lordalor.chatbar.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class TextLengthWatcher implements TextWatcher {

    private EditText editText;

    private String previousText;

    private boolean suppressChange = false;

    private TextLengthWatcher(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(this);
    }

    public static void attach(EditText editText) {
        new TextLengthWatcher(editText);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!suppressChange) {
            // Skipped during the watcher's own setText, so the stored text stays the truncated
            // prefix.
            previousText = s.toString();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (suppressChange) {
            suppressChange = false;
            return;
        }
        String valueString = s.toString().trim();
        int length = 0;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < valueString.length(); i++) {
            char ch = valueString.charAt(i);
            // Example: 15 such chars weigh 30 and pass; a 16th makes 32, so the text is cut back
            // to the first 15.
            if (ch > 0xff) {
                length += 2;
            } else {
                length += 1;
            }
            if (length > 30) {
                suppressChange = true;
                // The kept prefix is built from the trimmed text, so leading spaces are dropped
                // when truncating.
                previousText = stringBuffer.toString();
                break;
            }
            stringBuffer.append(ch);
        }
        if (suppressChange) {
            if (previousText == null) {
                editText.setText("");
            } else {
                editText.setText(previousText);
                editText.setSelection(previousText.length());
            }
        }
    }
}
