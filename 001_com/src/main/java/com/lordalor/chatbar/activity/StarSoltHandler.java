/*
 * Runs star-list updates on the handler's thread. Code 407 fills the list and loads data. Code 408
 * refreshes the list and ends its refresh and load-more states.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 人名数据的Handler
 */
final class StarSoltHandler extends Handler {
	StarSoltActivity activity;

	StarSoltHandler(StarSoltActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 人名组件所有数据获取
		case 407:
			// Skipped while stars is still null.
			if (activity.stars != null) {
				activity.fillData(activity.stars);
				activity.loadData(1);
			}
			break;
		// 分页数据刷新
		case 408:
			activity.adapter.notifyDataSetChanged();
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.listView.setCanLoadMore(true);
			break;
		default:
			break;
		}
	}

}
