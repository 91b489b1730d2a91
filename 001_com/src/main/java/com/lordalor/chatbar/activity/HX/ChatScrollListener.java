/*
 * Holds the chat activity so a scroll listener for the chat list can reach it; attaching it to an
 * AbsListView fills the listener interface without changing how the list behaves.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.AbsListView;

/**
 * list滑动监听listener
 * 
 */
final class ChatScrollListener implements AbsListView.OnScrollListener
{
	final CharRoomActivity activity;

	/**
	 * Both callbacks are empty, so
	 * scrolling triggers nothing.
	 */
	ChatScrollListener(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
