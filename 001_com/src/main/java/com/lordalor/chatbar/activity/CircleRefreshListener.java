package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

/** Pull-to-refresh on the circle tab of the chat room list: reloads that tab from page 1. */
final class CircleRefreshListener implements PullToRefreshListener {
	final ChatroomListActivity activity;

	CircleRefreshListener(ChatroomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		ChatroomListActivity.reloadTabOf(activity, 2);
	}
}
