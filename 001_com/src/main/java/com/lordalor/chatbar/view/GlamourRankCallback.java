/*
 * Handles the glamour ranking reply for a GlamourRankController. On failure it shows a network
 * error toast, clears loadingMore and ends the list's indicators. On success it may refresh the
 * cached copy, then passes HTTP 200 bodies to handleResponse.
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
 */
final class GlamourRankCallback extends ResultResponseHandler {
	
	final GlamourRankController owner;
	
	GlamourRankCallback(GlamourRankController owner){
    	this.owner = owner;
    }

	@Override
	public void onFailure(Throwable error) {
		Toast.makeText(owner.activity, "网络连接异常", Toast.LENGTH_LONG).show(); 
		owner.loadingMore = false;
		owner.refreshViews();
	}
	
	@Override
	public boolean onSuccess(ResultEntity entity) {
		return false;
	}
	
	@Override
	public void onSuccess(int statusCode, String content){
		// 根据页面数据更新缓存，先清除缓存，再保存新的缓存到应用中
		if (owner.firstLoad || owner.forceRefresh) {
			owner.forceRefresh = false;
			owner.firstLoad = false;
			if (owner.prefs == null) {
				owner.prefs = owner.activity.getSharedPreferences(
						"RankByGlamourView", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = owner.prefs.edit();
			editor.clear();
			editor.putString("RankByGlamourView", content).commit();
		}
		switch (statusCode) {
		case HttpStatus.SC_OK:
			owner.handleResponse(content);
			break;
		}
	}

	/**
	 * Compared with ResultEntity.ret in handleResponse.
	 */
	public static final int RESULT_OK = 1;
}
