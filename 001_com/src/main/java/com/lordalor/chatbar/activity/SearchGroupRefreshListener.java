/*
 * Routes a pull-to-refresh by SearchGroupActivity's mode. Mode 1 reloads nearby groups, mode 2
 * reloads hot groups, and other modes do nothing.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class SearchGroupRefreshListener implements PullToRefreshListener {
    final SearchGroupActivity activity;

    SearchGroupRefreshListener(SearchGroupActivity searchGroupActivity) {
        this.activity = searchGroupActivity;
    }

    @Override
    public final void onPullRefresh() {
        switch (this.activity.mode) {
            case 1:
                this.activity.reloadNearby();
                return;
            case 2:
                this.activity.reloadHotGroups();
                return;
            default:
                return;
        }
    }
}
