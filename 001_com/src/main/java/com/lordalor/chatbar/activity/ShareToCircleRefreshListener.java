/*
 * Forwards each load-more event from the list widget to the activity's loadTabData method.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class ShareToCircleRefreshListener implements LoadMoreListener {
	
	final ShareToCircleActivity activity;
	
	ShareToCircleRefreshListener(ShareToCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadTabData();
	}
}
