package com.lordalor.chatbar.activity;

import android.os.Bundle;

import com.lordalor.chatbar.weight.LoadMoreListener;

/**
 * 加载更多监听器
 * 
 */
final class VoiceWallRefreshListener implements LoadMoreListener {
	
	final VoiceWallActivity activity;
	VoiceWallRefreshListener(VoiceWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// After opening, a refresh or an upload the list holds page 1 (pageIndex 1), so load-more
		// steps on to page 2; firstLoad is already cleared by the answer that filled the list.
		if (activity.pageIndex == 1) {
			activity.pageIndex ++;
			VoiceWallActivity.clearFirstLoad(activity);
		}
		VoiceWallActivity.markLoadingMore(activity);
		// Set last, so loadMode is 1 whatever the calls above did.
		activity.loadMode = 1;
		Bundle extras = new Bundle();
		activity.loadVoices(extras);
	}

}
