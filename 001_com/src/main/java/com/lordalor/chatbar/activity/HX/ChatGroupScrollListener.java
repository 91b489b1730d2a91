/*
 * Scroll listener bound to a ChatGroupActivity whose two callbacks have empty bodies, so scroll
 * events trigger nothing.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.AbsListView;

final class ChatGroupScrollListener implements AbsListView.OnScrollListener {
	final ChatGroupActivity activity;

	ChatGroupScrollListener(ChatGroupActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the one-argument form.
	 */
	ChatGroupScrollListener(ChatGroupActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
