/*
 * Handles the reply to a join-group request from GroupInformationActivity. On success it opens the
 * group chat, marks the group as joined, returns the group to the caller with RESULT_OK and closes
 * the screen. Errors and network failures show toasts, and onFinish clears the requesting flag.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class JoinGroupCallback extends ResultResponseHandler {
	final GroupInformationActivity activity;
	JoinGroupCallback(GroupInformationActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onSuccess(ResultEntity result) {
		activity.openGroupChat();
		// The member flag is set before the group goes into the result intent, so the caller
		// receives the joined state.
		activity.group.setIsMember(true);
		Intent intent = new Intent();
		intent.putExtra("group", activity.group);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		return true;
	}
	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}
	@Override
	public void onFinish() {
		activity.requesting = false;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}
}
