/*
 * Answers a pull-to-refresh on the voice wall: it re-enables load-more, resets to page 1 in load
 * mode 1, and requests voices again with an empty Bundle.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;

import com.lordalor.chatbar.weight.PullToRefreshListener;

/**
 * 刷新监听器
 * 
 */
final class VoiceWallLoadMoreListener implements PullToRefreshListener {
	
	final VoiceWallActivity activity;
	VoiceWallLoadMoreListener(VoiceWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		activity.voiceList.setCanLoadMore(true);
		// Makes the next successful response replace the list through applyListResponse.
		activity.pendingFlag = true;
		activity.pageIndex = 1;
		activity.loadMode = 1;
		Bundle extras = new Bundle();
		activity.loadVoices(extras);
	}

}
