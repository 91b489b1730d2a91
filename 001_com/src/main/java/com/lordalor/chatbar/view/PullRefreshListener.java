/*
 * Handles a pull-down refresh by resetting the controller to page 1, requesting call details with
 * true, and then stopping both list indicators.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.weight.PullToRefreshListener;

/**
 * 下拉刷新
 */
public final class PullRefreshListener implements PullToRefreshListener {
	final CallDetailController owner;
	
	public PullRefreshListener(CallDetailController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onPullRefresh() {

		// 加载数据
		owner.page = 1;
		owner.requestCallDetails(true);
		
		// The indicators are stopped right after the request is sent, without waiting for the
		// reply.
		owner.listView.onRefreshComplete();
		owner.listView.onLoadMoreComplete();
	}

}
