/*
 * Sends a pull-to-refresh gesture to the activity's reloadList, the same reload used after a
 * delete, a finished upload or a successful request.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class FriendsDynamicReloadListener implements PullToRefreshListener {
    final FriendsDynamicActivityNew activity;

    FriendsDynamicReloadListener(FriendsDynamicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullRefresh() {
        activity.reloadList();
    }

}
