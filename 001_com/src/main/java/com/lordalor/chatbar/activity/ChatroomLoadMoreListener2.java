/*
 * Loads more for the visible page by passing the pager's current index to requestTabData.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class ChatroomLoadMoreListener2 implements LoadMoreListener {
	final ChatroomAndGroupActivity2 activity;

	ChatroomLoadMoreListener2(ChatroomAndGroupActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		this.activity.requestTabData(this.activity.viewPager.getCurrentItem());
	}
}
