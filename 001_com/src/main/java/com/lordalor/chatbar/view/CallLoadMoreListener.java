/*
 * Forwards the list's load-more event to the owning controller's call-detail request, passing
 * false and leaving the page counter as it is.
 */
package com.lordalor.chatbar.view;

/**
 * 加载更多
 */
public final class CallLoadMoreListener implements com.lordalor.chatbar.weight.LoadMoreListener {
	final CallDetailController owner;
	
	public CallLoadMoreListener(CallDetailController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onLoadMore() {

		// 加载更多
		owner.requestCallDetails(false);
	}

}
