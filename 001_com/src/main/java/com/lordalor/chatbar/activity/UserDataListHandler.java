/*
 * Handles the reply for the user list of UserDataListActivity. The raw body is passed to
 * UserDataListActivity.handleUserListResponse, and any exception it throws shows a parse-error
 * toast. A network failure shows the list, hides the progress bar and toasts the unknown-host
 * string. onFinish ends both the refresh and load-more indicators.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class UserDataListHandler extends ResultResponseHandler {

	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		ToastUtils.showToastRes(activity.context, R.string.unknown_host);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			UserDataListActivity.handleUserListResponse(activity, content);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "解析数据错误", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.listView.onRefreshComplete();
		activity.listView.onLoadComplete();
	}

	/**
	 * Returns false from the ResultEntity hook; all parsing happens in onSuccess(int, String).
	 */
	@Override
	public boolean onSuccess(ResultEntity result) {
		return false;
	}

	UserDataListHandler(UserDataListActivity userDataListActivity) {
		activity = userDataListActivity;
	}

	final UserDataListActivity activity;
}
