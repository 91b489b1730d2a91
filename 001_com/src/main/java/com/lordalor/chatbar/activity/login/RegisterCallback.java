/*
 * Handles the reply to RegisterActivity's SMS code request: ret 1 starts the resend countdown,
 * while any other ret or an error shows the server message as a toast. onFinish clears the
 * activity's SMS-requesting state through RegisterActivity.clearSmsRequesting.
 */
package com.lordalor.chatbar.activity.login;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class RegisterCallback extends ResultResponseHandler {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(ResultEntity entity) {
		ToastUtils.showToast(activity.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
		return super.onError(entity);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		RegisterActivity.clearSmsRequesting(activity);
	}

	@Override
	public boolean onSuccess(ResultEntity content) {
		try {
			int ret = content.ret;
			if (ret == 1) {
				activity.startCountdown();
			} else {
				ToastUtils.showToast(activity.getApplicationContext(),
						content.msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// True is returned even when ret is not 1 or an exception was printed.
		return true;
	}
}
