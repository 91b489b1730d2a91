/*
 * Sends the list's load-more event to the activity's fetchPage. The paging state it uses is
 * advanced by FriendsDynamicLoadListener.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class FriendsDynamicRefreshListener implements LoadMoreListener {
    final FriendsDynamicActivityNew activity;

    FriendsDynamicRefreshListener(FriendsDynamicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.fetchPage();
    }

}
