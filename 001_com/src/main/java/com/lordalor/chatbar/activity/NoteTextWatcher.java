/*
 * Marks the service as edited when the watched text really changes.
 */
package com.lordalor.chatbar.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听输入框内容变化
 */
final class NoteTextWatcher implements TextWatcher {
    private String lastText;
    final EditMyService activity;

    NoteTextWatcher(EditMyService activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        lastText = charSequence.toString();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Compares the whole text before and after the change, so replacing text with identical
        // content leaves infoChanged alone. This watcher only sets the flag and never clears it.
        if (!lastText.equals(charSequence.toString())) {
            activity.infoChanged = true;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
