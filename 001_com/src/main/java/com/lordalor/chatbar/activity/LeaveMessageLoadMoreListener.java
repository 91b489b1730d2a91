package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

/** Loads the next page of leave-messages (CommentListCallback has advanced page) unless a load runs. */
final class LeaveMessageLoadMoreListener implements LoadMoreListener {
	final ServiceLeaveMessageListActivity activity;

	LeaveMessageLoadMoreListener(ServiceLeaveMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (!activity.isLoading) {
			activity.isLoading = true;
			activity.loadComments();
		}
	}
}
