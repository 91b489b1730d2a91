/*
 * Handles the reply to submitting the security settings. The raw reply is logged and parsed; when
 * handleLoginRedirect returns true, the error code is toasted. A ret of 1 toasts success and
 * finishes the activity, and any other ret toasts the raw reply text.
 */
package com.lordalor.chatbar.activity.wallet;

import android.util.Log;
import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class SettingPswSubmitCallback extends ResultResponseHandler {
	final SettingPswInsureActivity activity;

	SettingPswSubmitCallback(SettingPswInsureActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		try {
			Log.i("message", "content======" + result);
			ResultEntity resultEntity = null;
			try {
				resultEntity = JsonUtil.fromJson(
						result, ResultEntity.class);
				if (MobileApplication.getInstance().handleLoginRedirect(
						this.activity, resultEntity.error_code))
					ToastUtils.showToast(this.activity.context,
							"错误码" + resultEntity.error_code, Toast.LENGTH_SHORT);
				else if (resultEntity.ret == 1) {
					RecorderUtils
							.showToast(this.activity, "设置成功", Toast.LENGTH_SHORT);
					this.activity.finish();
				} else {
					ToastUtils.showToast(this.activity.context, result,
							Toast.LENGTH_SHORT);
				}
			} catch (Exception ignored) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this.activity, e.getMessage(),
					Toast.LENGTH_SHORT);
		}
	}
}
