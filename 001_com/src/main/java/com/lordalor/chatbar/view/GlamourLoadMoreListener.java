/*
 * Moves the glamour ranking to its next page and requests it when the list asks for more.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.weight.LoadMoreListener;

/**
 * 加载更多事件监听器
 */
public final class GlamourLoadMoreListener implements LoadMoreListener
{
	final GlamourRankController owner;
	
	public GlamourLoadMoreListener(GlamourRankController owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLoadMore()
	{
		// pageIndex advances only while canLoadMore is true, and this clears it until a pull
		// refresh sets it again.
		if (owner.canLoadMore)
		{
			owner.pageIndex += 1;
			owner.canLoadMore = false;
		}
		owner.loadingMore = true;
		owner.requestData();
	}
}
