/*
 * Load-more callback that asks AddFriendsActivity to run search again each time the
 * LoadMoreListener fires.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class AddFriendsRefreshListener implements LoadMoreListener {
    final AddFriendsActivity activity;

    AddFriendsRefreshListener(AddFriendsActivity addFriendsActivity) {
        this.activity = addFriendsActivity;
    }

    @Override
    public final void onLoadMore() {
        this.activity.search();
    }
}
