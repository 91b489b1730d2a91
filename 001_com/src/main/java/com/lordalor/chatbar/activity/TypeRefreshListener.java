package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

/** Pull-to-refresh on the chat rooms of one type: reloads from page 1. */
final class TypeRefreshListener implements PullToRefreshListener {
	final ChatroomListByTypeActivity activity;

	TypeRefreshListener(ChatroomListByTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		activity.reloadFirstPage();
	}
}
