/*
 * Handles the wealth ranking reply for a WealthRankController. On failure it shows a network error
 * toast, clears loadingMore and ends the list's indicators. On an HTTP 200 body it refreshes the
 * cache when needed and then passes the body to handleResponse.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import org.apache.http.HttpStatus;

/**
 * 处理服务器响应结果 
 * */
final class WealthRankCallback extends ResultResponseHandler {
	final WealthRankController owner;

	WealthRankCallback(WealthRankController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onSuccess(ResultEntity entity) {
		return false;
	}

	@Override
	public void onFailure(Throwable error) {
		Toast.makeText(owner.activity, "网络连接异常", Toast.LENGTH_LONG)
				.show();
		owner.loadingMore = false;
		owner.refreshViews();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		switch (statusCode) {
		case HttpStatus.SC_OK:
			// Only a 200 reply reaches this cache write. clear empties the whole RankByWealthView
			// file before the one key is stored. Both flags are then reset, so later pages leave
			// the cache alone.
			if (owner.firstLoad || owner.forceRefresh) {
				// 根据页面数据更新缓存，先清除缓存，再保存新的缓存到应用中
					if (owner.prefs == null) {
						owner.prefs = owner.activity.getSharedPreferences(
								"RankByWealthView",
								Context.MODE_PRIVATE);
					}
					SharedPreferences.Editor editor = owner.prefs.edit();
					editor.clear();
					editor.putString("RankByWealthView", content)
							.commit();
					owner.firstLoad = false;
					owner.forceRefresh = false;
					// 缓存结束
				}
			owner.handleResponse(content);

			break;
		}
	}

	public static final int RESULT_OK = 1;
}
