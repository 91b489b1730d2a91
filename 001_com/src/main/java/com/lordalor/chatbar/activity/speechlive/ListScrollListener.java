/*
 * Scroll listener for the activity's list. Both callbacks are empty, so attaching it changes no
 * scrolling behavior at all.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	
	final ChatChannelActivity activity;
	
	ListScrollListener(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int first, int visibleCount, int totalCount)
	{
		
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int state)
	{
		
	}
}
