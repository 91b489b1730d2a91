/*
 * Restarts the list: page returns to 1 and lastTime to "0" before loading, which clears users on
 * reply.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class ListRefreshListener implements PullToRefreshListener {
	final ListByServiceCategoryActivity activity;

	ListRefreshListener(ListByServiceCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		activity.page = 1;
		activity.lastTime = "0";
		activity.loadData();
	}
}
