/*
 * Pull-to-refresh listener that scrolls to the top, resets page to 1 so the query callback
 * replaces the existing rows, and reloads the current viewType.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class WalletDetailRefreshListener implements PullToRefreshListener {
    final WalletDetailActivity activity;

    WalletDetailRefreshListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullRefresh() {
        activity.listView.smoothScrollToPosition(0);
        activity.page = 1;
        activity.loadDetail(activity.viewType);
    }
}
