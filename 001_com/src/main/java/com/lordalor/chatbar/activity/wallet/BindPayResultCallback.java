/*
 * Handles the server reply to a bind request by parsing the JSON body into a ResultEntity and
 * toasting the outcome. If the login-redirect check consumes the error code, that code is toasted.
 * Otherwise ret of 1 toasts success and finishes the activity, and any other ret shows the raw
 * reply.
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

final class BindPayResultCallback extends ResultResponseHandler {

	final BindPayActivity activity;
	
	BindPayResultCallback(BindPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int statusCode, String result) {
		try {
			Log.i("message", "content======" + result);
			try {
				ResultEntity rescode = JsonUtil.fromJson(result, ResultEntity.class);
				// The redirect check runs first, so an error code it handles takes priority over
				// ret.
				if (MobileApplication.getInstance().handleLoginRedirect(activity, rescode.error_code)) {
					RecorderUtils.showToast(activity, "错误码" + rescode.error_code, Toast.LENGTH_SHORT);
				} else if (rescode.ret == 1) {
					RecorderUtils.showToast(activity, "绑定成功", Toast.LENGTH_SHORT);
					activity.finish();
				} else {
					// The whole response string is toasted, not a parsed message field.
					RecorderUtils.showToast(activity, result, Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(activity, e.getMessage(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		// Returns true without reading the entity.
		return true;
	}

}
