/*
 * Moves the wealth ranking to its next page and requests it when the list asks for more.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.weight.LoadMoreListener;

/**
 * 加载更多事件监听器
 */
public final class WealthLoadMoreListener implements LoadMoreListener {
	final WealthRankController owner;

	public WealthLoadMoreListener(WealthRankController owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		// pageIndex advances only while canLoadMore is true, which this then clears.
		if (owner.canLoadMore) {
			owner.pageIndex += 1;
			owner.canLoadMore = false;
		}
		owner.loadingMore = true;
		owner.requestData();
	}
}
