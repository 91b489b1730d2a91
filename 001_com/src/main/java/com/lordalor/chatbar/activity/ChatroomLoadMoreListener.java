/*
 * Loads the next chunk for whichever page is visible, by passing the pager's current index to
 * requestTab.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class ChatroomLoadMoreListener implements LoadMoreListener {
	final ChatroomAndGroupActivity activity;

	ChatroomLoadMoreListener(ChatroomAndGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		this.activity.requestTab(this.activity.viewPager.getCurrentItem());
	}
}
