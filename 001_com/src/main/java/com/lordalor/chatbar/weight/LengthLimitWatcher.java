/*
 * Caps the combined length of every editor in a RichEditText by rolling the edited field back to
 * its previous text when an edit pushes the total over maxLength. A maxLength of -1 turns the
 * check off.
 */
package com.lordalor.chatbar.weight;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class LengthLimitWatcher implements TextWatcher {

    final RichEditText editor;
    private String lastText;
    /**
     * Set just before the rollback, so the change event that setText itself fires is skipped once.
     */
    private boolean ignoreChange;
    private EditText editText;

    public LengthLimitWatcher(final RichEditText editor, final EditText editText) {
        this.editor = editor;
        this.ignoreChange = false;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence text, final int start, final int count,
                                        final int after) {
        if (this.editor.maxLength != -1 && !this.ignoreChange) {
            // Snapshot used for rollback; it is not taken while the watcher's own restore is
            // running.
            this.lastText = text.toString();
        }
    }

    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int before,
                                    final int count) {
        if (this.editor.maxLength != -1) {
            if (!this.ignoreChange) {
                int total = 0;
                for (final EditText edit : this.editor.editTexts) {
                    total += edit.getText().toString().length();
                }
                // Example: maxLength 10, other editors hold 6 characters, and this one goes from
                // "abc" to "abcde": the total of 11 exceeds 10, so the field is reset to "abc"
                // with the cursor at its end.
                if (total > this.editor.maxLength) {
                    ToastUtils.showToast(this.editor.context, "总字数不超过" + this.editor.maxLength + "字",
                            Toast.LENGTH_SHORT);
                    this.ignoreChange = true;
                    this.editText.setText(this.lastText);
                    this.editText.setSelection(this.lastText.length());
                }
            } else {
                // This is the second pass, fired by the restore; clearing the flag re-arms the
                // check for the next edit.
                this.ignoreChange = false;
                return;
            }
        }
    }

}
