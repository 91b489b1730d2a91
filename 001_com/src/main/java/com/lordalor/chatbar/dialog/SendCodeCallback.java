/*
 * Handles the reply to sendCode. Success starts the dialog's countdown, a failed ret toasts the
 * server message, and a network failure toasts a generic error.
 */
package com.lordalor.chatbar.dialog;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class SendCodeCallback extends ResultResponseHandler {
	final PhoneUpdateDialog dialog;

	SendCodeCallback(PhoneUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		try {
			ResultEntity resultEntity = JsonUtil.parseObject(content,
					ResultEntity.class);
			if (resultEntity.ret == 1) {
				this.dialog.startCountdown();
			} else {
				ToastUtils.showToast(dialog.context, resultEntity.msg,
						Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			// Parse errors are only printed, and no countdown starts.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return true;
	}

	@Override
	public void onFailure(Throwable error) {
		ToastUtils.showToast(this.dialog.context, "网络错误", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		// Clears the in-flight flag so a new code request can start; this override does not call
		// super.
		this.dialog.sending = false;
	}
}
