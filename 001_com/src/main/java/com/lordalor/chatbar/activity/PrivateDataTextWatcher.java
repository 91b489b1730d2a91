package com.lordalor.chatbar.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PrivateDataTextWatcher implements TextWatcher {

    final PrivateDataActivity activity;

    PrivateDataTextWatcher(PrivateDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only beforeTextChanged reacts. It calls markDataChanged before every edit, even when the text
        // ends up unchanged.
        PrivateDataActivity.markDataChanged(activity);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
