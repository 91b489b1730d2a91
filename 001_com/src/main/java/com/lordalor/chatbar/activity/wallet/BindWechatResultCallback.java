/*
 * Handles the reply to the WeChat account bind request. The JSON body becomes a ResultEntity, and
 * unless the login-redirect check consumes its error code, ret of 1 toasts success and finishes
 * BindWechatPayActivity. Other ret values leave the screen as it is with no message, and a parse
 * failure is caught by the inner catch without a toast.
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

final class BindWechatResultCallback extends ResultResponseHandler{

	final BindWechatPayActivity activity;
	
	BindWechatResultCallback(BindWechatPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int statusCode, String result) {
		try {
			Log.i("message", "content======" + result);
			try {
				ResultEntity rescode = JsonUtil.fromJson(result, ResultEntity.class);
				if (!MobileApplication.getInstance().handleLoginRedirect(activity, rescode.error_code))
					if (rescode.ret == 1) {
						RecorderUtils.showToast(activity, "绑定成功", Toast.LENGTH_SHORT);
						activity.finish();
					}
			} catch (Exception ignored) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(activity, e.getMessage(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		// Returns true without inspecting the entity.
		return true;
	}

}
