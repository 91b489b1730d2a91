package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

/** A pull reloads the leave-messages from page 1. */
final class LeaveMessageRefreshListener implements PullToRefreshListener {
	final ServiceLeaveMessageListActivity activity;

	LeaveMessageRefreshListener(ServiceLeaveMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		ServiceLeaveMessageListActivity.markRefreshing(activity);
		activity.page = 1;
		activity.loadComments();
	}
}
