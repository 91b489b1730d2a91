package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.weight.PullToRefreshListener;

/**
 * 下拉刷新事件
 */
final class StarSoltRefreshListener implements PullToRefreshListener {
	final StarSoltActivity activity;

	StarSoltRefreshListener(StarSoltActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		// Drop the cache and grouped data before loadStar so nothing old is kept, and start again
		// from the first page. starGroups may still be null before the first load.
		MobileApplication.getInstance().deleteCacheFile(Const.getCacheFileName(Const.FileNames.FILENAME_STAR_SOLT_1));
		if (activity.starGroups != null) {
			activity.starGroups.clear();
		}
		activity.page = 1;

		activity.loadData(1);
	}
}
