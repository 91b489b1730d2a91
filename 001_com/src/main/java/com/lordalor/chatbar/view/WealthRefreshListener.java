/*
 * On a pull-down refresh, restarts the wealth ranking at page 1. Load-more is re-enabled,
 * forceRefresh makes the callback rewrite the cache, and data is requested.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.weight.PullToRefreshListener;

/**
 * 下拉刷新事件监听器
 */
public final class WealthRefreshListener implements PullToRefreshListener {
	final WealthRankController owner;

	public WealthRefreshListener(WealthRankController owner) {
		this.owner = owner;
	}

	@Override
	public void onPullRefresh() {
		owner.listView.setCanLoadMore(true);
		owner.forceRefresh = true;
		owner.pageIndex = 1;
		owner.canLoadMore = true;
		owner.requestData();
	}
}
