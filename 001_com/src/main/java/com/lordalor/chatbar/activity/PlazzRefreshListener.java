package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

/** Pull-to-refresh on the plazz (recommended) tab of the chat room list: reloads that tab from page 1. */
final class PlazzRefreshListener implements PullToRefreshListener {
	final ChatroomListActivity activity;

	PlazzRefreshListener(ChatroomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		ChatroomListActivity.reloadTabOf(activity, 0);
	}
}
