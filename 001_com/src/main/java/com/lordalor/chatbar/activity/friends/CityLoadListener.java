/*
 * Performs a pull-to-refresh on the city-friends list. Paging and the last-time cursor are reset
 * first. When flagExtra is true it requests nearby users directly; otherwise it sends a GET to
 * chatbar_space.php with do=star, view=all and the current uid, and CityStarListCallback requests
 * the nearby users once that call finishes.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 下拉刷新
 */
final class CityLoadListener implements PullToRefreshListener {
    final CitytomakefriendsActivity activity;

    CityLoadListener(CitytomakefriendsActivity citytomakefriendsActivity) {
        activity = citytomakefriendsActivity;
    }

    @Override
	public void onPullRefresh() {
		// Paging is reset before any request, so the first response replaces the list.
		CitytomakefriendsActivity.resetPage(activity);
		CitytomakefriendsActivity.resetLastTime(activity);
		if (activity.flagExtra) {
			activity.requestNearbyUsers();
		} else {
			Map<String, String> mapTxt = new HashMap<String, String>();
			// mapFile stays empty, so the request carries only the text parameters.
			Map<String, Object> mapFile = new HashMap<String, Object>();
			StringBuffer url = new StringBuffer("");
			url.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
			mapTxt.put("do", "star");
			mapTxt.put("view", "all");
			// userInfo must already be set. CityLayoutListener sets it before the first refresh.
			mapTxt.put("lbuid", activity.userInfo.getUid());
			MyRequestParams2 params = new MyRequestParams2(url, mapTxt, mapFile);
			HttpUtils2.sendGetRequestWithParams(url.toString(), params, new CityStarListCallback(activity));
		}
	}
}
