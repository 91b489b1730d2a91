/*
 * Load-more handler for list 1 that only stops the load-more indicator, so no further page is
 * fetched.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class ChatroomMineRefresher implements LoadMoreListener {

	final ChatroomListActivity activity;

	ChatroomMineRefresher(ChatroomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.listViews[1].stopLoadMore();
	}
}
