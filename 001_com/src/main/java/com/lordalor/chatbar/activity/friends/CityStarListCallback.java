/*
 * Handles the star-list reply of a pull-to-refresh. The raw text goes to handleTodayStarResponse
 * and a failure shows the unknown-host toast. onFinish then calls requestNearbyUsers, so the
 * nearby users are requested only after the star call ends.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 下拉刷新返回
 */
 final class CityStarListCallback extends ResultResponseHandler {
    final CitytomakefriendsActivity activity;

     CityStarListCallback(CitytomakefriendsActivity citytomakefriendsActivity) {
        activity = citytomakefriendsActivity;
    }

    @Override
	public void onFailure(final Throwable error) {
		ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
	}
	
	@Override
	public void onFinish() {
		activity.requestNearbyUsers();
	}

	@Override
	public void onSuccess(final int responseCode, final String response) {
		try {
			CitytomakefriendsActivity.handleTodayStarResponse(activity,response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean onSuccess(final ResultEntity resultEntity) {
		return true;
	}
}
