/*
 * Forwards each load-more event from the list widget to the activity's loadCurrentTabData, so the
 * load follows whatever currentTab holds at that moment.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

/**
 * 加载更多的处理
 */
final class LoadMoreListener2 implements LoadMoreListener {
	final ShareChatroomToYinXinActivity activity;

	LoadMoreListener2(ShareChatroomToYinXinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.loadCurrentTabData();
	}
}
