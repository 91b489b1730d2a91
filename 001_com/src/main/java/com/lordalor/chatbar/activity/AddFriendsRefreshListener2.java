/*
 * On a pull-to-refresh gesture, resets the activity's paging through resetPage before calling
 * search, so the new search runs with the reset page.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.PullToRefreshListener;

/**
 * 刷新时重新搜索
 * 
 * 
 */
final class AddFriendsRefreshListener2 implements PullToRefreshListener {
	final AddFriendsActivity activity;

	AddFriendsRefreshListener2(AddFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullRefresh() {
		AddFriendsActivity.resetPage(this.activity);
		this.activity.search();
	}
}
