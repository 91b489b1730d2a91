/*
 * Keyboard action handler for SearchGroupActivity. It starts a search with the untrimmed
 * search-box text when the action comes from the view whose id is iv_search.
 */
package com.lordalor.chatbar.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lordalor.chatbar.R;

final class SearchGroupEditorActionListener implements TextView.OnEditorActionListener {
    final SearchGroupActivity activity;

    SearchGroupEditorActionListener(SearchGroupActivity searchGroupActivity) {
        this.activity = searchGroupActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (textView.getId()) {
            case R.id.iv_search:
                this.activity.startSearch(this.activity.searchInput.getText().toString());
                // Returns false in every case, so the action is not consumed and the keyboard's
                // default handling still runs.
                return false;
            default:
                return false;
        }
    }
}
