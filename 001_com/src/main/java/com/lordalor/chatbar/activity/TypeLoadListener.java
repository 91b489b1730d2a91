package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

/** Load-more on the chat rooms of one type: fetches the next page. */
final class TypeLoadListener implements LoadMoreListener {
	final ChatroomListByTypeActivity activity;

	TypeLoadListener(ChatroomListByTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.fetchChatrooms();
	}
}
