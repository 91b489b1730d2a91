/*
 * Handles the reply to a chatroom update whose result is the activity's chatroomMember. On success
 * it returns that member with RESULT_OK and finishes the activity. A server error toasts the reply
 * message, and a network failure toasts the unknown-host string. onFinish resets the activity's
 * submitting state without calling super.onFinish.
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
 * The handler for submitting a chatroom update, returning the chatroom member.
 * 
 */
final class UpdateChatroomResultHandler extends ResultResponseHandler {

	/**
	 * <p>
	 * Constructor of <code>UpdateChatroomResultHandler</code>.
	 * </p>
	 */
	UpdateChatroomResultHandler(UpdateChatroomInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		UpdateChatroomInfoActivity.resetSubmitting(activity);
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		Intent data = new Intent();
		// The member goes under the same "parcelable" key that UpdateChatroomInfoHandler uses for
		// groupEntity.
		data.putExtra("parcelable", activity.chatroomMember);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}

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
