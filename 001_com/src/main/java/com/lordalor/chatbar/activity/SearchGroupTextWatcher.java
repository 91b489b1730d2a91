/*
 * Watches SearchGroupActivity's search box. After each change it shows the clear button only when
 * the box has text, then notifies the activity unless ignoreTextChange is set.
 */
package com.lordalor.chatbar.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchGroupTextWatcher implements TextWatcher {
    final SearchGroupActivity activity;

    SearchGroupTextWatcher(SearchGroupActivity searchGroupActivity) {
        this.activity = searchGroupActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(this.activity.searchInput.getText())) {
            this.activity.clearButton.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
        // The flag skips exactly one change and then resets itself, so code can set the text
        // without onSearchTextChanged running.
        if (this.activity.ignoreTextChange) {
            this.activity.ignoreTextChange = false;
        } else {
            this.activity.onSearchTextChanged();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
