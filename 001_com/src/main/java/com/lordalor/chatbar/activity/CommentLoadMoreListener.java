/*
 * Loads the next page of comments. It clears hasMore, calls resetLoading, adds one to page, then
 * calls loadComments, so the fetch uses the new page number.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class CommentLoadMoreListener
  implements LoadMoreListener
{
	final CommentListActivity activity;

	CommentLoadMoreListener(CommentListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onLoadMore()
	{
		this.activity.hasMore = false;
		this.activity.resetLoading();
		
		CommentListActivity listActivity = this.activity;
		listActivity.page = listActivity.page + 1;
		
		this.activity.loadComments();
	}
}
