/*
 * Load-more handler for list 0 that only stops the load-more indicator, so no further page is
 * fetched.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class ChatroomPlazaRefresher implements LoadMoreListener {

	final ChatroomListActivity activity;

	ChatroomPlazaRefresher(ChatroomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.listViews[0].stopLoadMore();
	}
}
