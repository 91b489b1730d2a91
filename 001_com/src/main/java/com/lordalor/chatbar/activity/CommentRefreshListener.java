/*
 * Restarts the comment list on pull-to-refresh. hasMore is set back to true and page back to 1
 * before loadComments, so the reload starts from the first page.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

final class CommentRefreshListener
  implements PullToRefreshListener
{
	final CommentListActivity activity;

	CommentRefreshListener(CommentListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPullRefresh()
	{
		this.activity.hasMore = true;
		this.activity.page = 1;
		this.activity.loadComments();
	}
}
