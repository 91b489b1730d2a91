/*
 * Loads more stars when the list asks for more, by calling loadData with 1.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

/**
 * 加载更多
 */
final class StarSoltLoadMoreListener implements LoadMoreListener {
	final StarSoltActivity activity;

	StarSoltLoadMoreListener(StarSoltActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadData(1);
	}

}
