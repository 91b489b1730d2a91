package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullRefreshListener;

/**
 * 刷新时重新搜索
 * 
 * 
 */
final class AddFriendsRefreshListener2 implements PullRefreshListener {
	final AddFriendsActivity activity;

	AddFriendsRefreshListener2(AddFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullRefresh() {
		AddFriendsActivity.access$600(this.activity);
		this.activity.search();
	}
}
