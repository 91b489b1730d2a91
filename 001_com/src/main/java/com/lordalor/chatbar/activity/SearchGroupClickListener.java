/*
 * Handles clicks on SearchGroupActivity's nearby and hot tabs, its clear button and its search
 * icon.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class SearchGroupClickListener implements View.OnClickListener {
    final SearchGroupActivity activity;

    SearchGroupClickListener(SearchGroupActivity searchGroupActivity) {
        this.activity = searchGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_nearby:
                // Both radio buttons are set by hand so that only the tapped tab stays checked
                // before its list loads.
                this.activity.nearbyRadio.setChecked(true);
                this.activity.hotRadio.setChecked(false);
                this.activity.refreshList();
                return;
            case R.id.rb_hot:
                this.activity.hotRadio.setChecked(true);
                this.activity.nearbyRadio.setChecked(false);
                this.activity.showHotGroups();
                return;
            case R.id.iv_clear:
                this.activity.searchInput.setText("");
                return;
            case R.id.iv_search:
                // The typed text is trimmed before searching, unlike on the keyboard editor-action
                // path.
                this.activity.startSearch(this.activity.searchInput.getText().toString().trim());
                return;
            default:
                return;
        }
    }
}
