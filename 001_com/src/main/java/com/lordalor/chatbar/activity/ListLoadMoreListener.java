/*
 * Loads the next page of the list. Unlike a refresh, it keeps page and lastTime as they are.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class ListLoadMoreListener implements LoadMoreListener {
	final ListByServiceCategoryActivity activity;

	ListLoadMoreListener(ListByServiceCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadData();
	}
}
