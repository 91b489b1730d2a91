/*
 * Handles the reply to a chatroom update whose result is the activity's groupEntity. On success it
 * returns groupEntity under the "parcelable" extra with RESULT_OK and finishes the activity. A
 * server error toasts the reply message, and a network failure toasts the unknown-host string.
 * onFinish resets the activity's submitting state without calling super.onFinish.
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

/**
 * The handler for submitting a chatroom update, returning the group entity.
 * 
 */
final class UpdateChatroomInfoHandler extends ResultResponseHandler {

	/**
	 * <p>
	 * Constructor of <code>UpdateChatroomInfoHandler</code>.
	 * </p>
	 */
	UpdateChatroomInfoHandler(UpdateChatroomInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		UpdateChatroomInfoActivity.resetSubmitting(activity);
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		Intent data = new Intent();

		data.putExtra("parcelable", activity.groupEntity);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}

	/**
	 * onError returns false here, while UpdateChatroomVerifyHandler returns true from the same
	 * hook.
	 */
	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);

		return false;
	}

	/**
	 * The Activity of <code>UpdateChatroomInfoActivity</code>.
	 */
	final UpdateChatroomInfoActivity activity;
}
