package com.lordalor.chatbar.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SearchGroupTextWatcher implements TextWatcher {
    final SearchGroupActivity activity;

    SearchGroupTextWatcher(SearchGroupActivity searchGroupActivity) {
        this.activity = searchGroupActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The clear button shows only while the box holds text, and it is updated before either
        // routine runs.
        if (TextUtils.isEmpty(this.activity.searchInput.getText())) {
            this.activity.clearButton.setVisibility(8);
        } else {
            this.activity.clearButton.setVisibility(0);
        }
        // The flag picks which of two activity routines handles the change.
        if (this.activity.ignoreTextChange) {
            this.activity.ignoreTextChange = false;
        } else {
            this.activity.onSearchTextChanged();
        }
    }

    /**
     * Only the final text matters, so the other two callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
