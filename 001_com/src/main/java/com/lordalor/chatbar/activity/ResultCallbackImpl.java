/*
 * Handles the server reply to a request from the profile activity. A network failure shows a
 * toast. A reply closes the input dialog and is parsed into a ResultEntity. Then ret 1 starts the
 * resend timer and any other value shows the server's msg.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.InputDialogUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class ResultCallbackImpl extends ResultResponseHandler {
	private final UserPerfectinformationActivity activity;

	ResultCallbackImpl(UserPerfectinformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Throwable error) {
		ToastUtils.showToast(activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(int statusCode, String responseBody) {
		// Closed before parsing, so it closes whatever the reply holds.
		InputDialogUtil.dismissDialog(activity.getApplicationContext(), activity.callbackListener);
		try {
			ResultEntity entity = JsonUtil.fromJson(responseBody, ResultEntity.class);
			if (entity.ret == 1) {
				activity.startResendTimer();
			} else {
				ToastUtils.showToast(activity.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			// A parse error is only printed, so a malformed reply starts no timer and shows no
			// message.
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onSuccess(ResultEntity entity) {
		return true;
	}
}
