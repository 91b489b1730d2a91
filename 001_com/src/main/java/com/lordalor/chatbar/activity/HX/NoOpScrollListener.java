/*
 * Scroll listener for ChatActivity whose two callbacks do nothing. The second constructor ignores
 * its byte argument and delegates to the first.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.AbsListView;

final class NoOpScrollListener implements AbsListView.OnScrollListener {
	
	final ChatActivity activity;

	NoOpScrollListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	NoOpScrollListener(ChatActivity chatActivity, byte unused) {
		this(chatActivity);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}
}
