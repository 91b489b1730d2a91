/*
 * Keeps exactly one of the chat activity's more and send buttons visible, depending on whether the
 * input text is empty after each change.
 */
package com.lordalor.chatbar.activity.HX;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher2 implements TextWatcher {
    public final void afterTextChanged(Editable s) {}

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats both null and zero-length text as empty, so clearing the field
        // brings the more button back and hides send. Only onTextChanged acts.
        if (!TextUtils.isEmpty(s)) {
            activity.moreButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }
	
    InputTextWatcher2(ChatActivity activity) {
    	this.activity = activity;
	}

	private final ChatActivity activity;
}
