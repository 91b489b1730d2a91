/*
 * Response handler for a city-friends request. The raw response text goes to dispatchResponse, a
 * failure shows the unknown-host toast, and onFinish stops both the refresh indicator and the
 * load-more indicator on the list.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

 final class CityStarCallback extends ResultResponseHandler {
    final CitytomakefriendsActivity activity;

     CityStarCallback(CitytomakefriendsActivity citytomakefriendsActivity) {
        activity = citytomakefriendsActivity;
    }

    @Override
	public void onFailure(final int statusCode, final Throwable error, final String content) {
		ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
	}

	@Override
	public void onFinish() {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public void onSuccess(final int responseCode, final String response) {
		try {
			// Any exception thrown by dispatchResponse is caught and printed here, so it never
			// reaches the caller.
			CitytomakefriendsActivity.dispatchResponse(activity,response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onSuccess(final ResultEntity resultEntity) {
		return true;
	}
}
