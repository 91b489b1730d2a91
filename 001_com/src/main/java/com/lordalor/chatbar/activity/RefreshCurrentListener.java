package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

/**
 * 刷新列表
 * 
 */
final class RefreshCurrentListener implements LoadMoreListener {
	final ChatroomListActivity activity;

	RefreshCurrentListener(ChatroomListActivity enchatlistactivity) {
		activity = enchatlistactivity;
	}

	@Override
	public void onLoadMore() {
		// Load-more here reloads the circle chat rooms instead of fetching a next page.
		ChatroomListActivity.loadCircleChatrooms(activity);
	}
}
