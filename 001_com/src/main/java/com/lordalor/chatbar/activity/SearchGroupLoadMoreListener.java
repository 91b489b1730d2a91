/*
 * Routes the list's load-more request by SearchGroupActivity's mode. Mode 1 loads the next nearby
 * page, mode 2 loads the next hot page, and any other mode, such as 0 for keyword results, loads
 * nothing.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class SearchGroupLoadMoreListener implements LoadMoreListener {
    final SearchGroupActivity activity;

    SearchGroupLoadMoreListener(SearchGroupActivity searchGroupActivity) {
        this.activity = searchGroupActivity;
    }

    @Override
    public final void onLoadMore() {
        switch (this.activity.mode) {
            case 1:
                this.activity.loadNearbyGroups();
                return;
            case 2:
                this.activity.loadHotGroups();
                return;
            default:
                return;
        }
    }
}
