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
 * The handler for joining verification item submitting.
 * 
 */
final class UpdateChatroomVerifyHandler extends ResultResponseHandler {

	/**
	 * <p>
	 * Constructor of <code>UpdateChatroomVerifyHandler</code>.
	 * </p>
	 *
	 * @param needJoinVerification whether joining needs verification
	 * @param verifyAnswer the join-verification content
	 * @param joinPermission the join permission
	 */
	UpdateChatroomVerifyHandler(UpdateChatroomInfoActivity activity, boolean needJoinVerification, String verifyAnswer, int joinPermission) {
		this.activity = activity;
		this.needJoinVerification = needJoinVerification;
		this.verifyAnswer = verifyAnswer;
		this.joinPermission = joinPermission;
	}

	@Override
	public void onFinish() {
		// The progress dialog is dismissed here, not in each outcome callback.
		UpdateChatroomInfoActivity.resetSubmitting(activity);
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		Intent data = new Intent();
		// The activity's chat room copy changes only after the server accepts the update. A failed
		// request leaves it as it was.
		activity.chatRoom.setIsNeedJoinVerification(needJoinVerification, verifyAnswer);
		activity.chatRoom.joinperm = joinPermission;
		// The caller gets the updated room back under the "chatroom" extra, with RESULT_OK.
		data.putExtra("chatroom", activity.chatRoom);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		// Every transport failure shows the generic unknown-host message, whatever the status
		// code.
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}

	/**
	 * The flag of joinning verification.
	 */
	private final boolean needJoinVerification;

	/**
	 * The join-verification content.
	 */
	private final String verifyAnswer;

	/**
	 * The join permission of joinning in chatroom.
	 */
	private final int joinPermission;

	/**
	 * The Activity of <code>UpdateChatroomInfoActivity</code>.
	 */
	final UpdateChatroomInfoActivity activity;

}
