/*
 * Load-more listener that requests the current page of detail records for the current viewType;
 * the query callback advances page after a non-empty result.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class WalletDetailLoadMoreListener implements LoadMoreListener {
    final WalletDetailActivity activity;

    WalletDetailLoadMoreListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadDetail(activity.viewType);
    }
}
