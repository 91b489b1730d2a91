/*
 * Handles load-more on the city-friends list. It logs the current page and calls
 * requestNearbyUsers, which is the same call the refresh path makes when flagExtra is true.
 */
package com.lordalor.chatbar.activity.friends;

import android.util.Log;

import com.lordalor.chatbar.weight.LoadMoreListener;

/**
 * 上拉加载更多
 * 
 */
final class CityRefreshListener implements LoadMoreListener {
    final CitytomakefriendsActivity activity;

    CityRefreshListener(CitytomakefriendsActivity citytomakefriendsActivity) {
        activity = citytomakefriendsActivity;
    }

    @Override
	public void onLoadMore() {
		Log.i("tag", activity.page + "");
		activity.requestNearbyUsers();
	}
}
