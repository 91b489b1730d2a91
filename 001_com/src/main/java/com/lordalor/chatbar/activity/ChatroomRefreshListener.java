/*
 * Pull-to-refresh resets the visible page's paging and reloads it, by passing the current pager
 * index to resetAndLoad.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class ChatroomRefreshListener implements PullToRefreshListener {
	final ChatroomAndGroupActivity activity;

	ChatroomRefreshListener(ChatroomAndGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullRefresh() {
		this.activity.resetAndLoad(this.activity.viewPager.getCurrentItem());
	}
}
