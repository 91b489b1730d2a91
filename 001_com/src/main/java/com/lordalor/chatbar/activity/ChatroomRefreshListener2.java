/*
 * Pull-to-refresh on the four-page activity restarts loading for the page now shown.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class ChatroomRefreshListener2 implements PullToRefreshListener {
	final ChatroomAndGroupActivity2 activity;

	ChatroomRefreshListener2(ChatroomAndGroupActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullRefresh() {
		this.activity.startTabLoad(this.activity.viewPager.getCurrentItem());
	}
}
