/*
 * Handles the reply to a set-default request for the bound account. The body is parsed into a
 * ResultEntity, and unless the login-redirect check takes its error code, ret of 1 marks the
 * account as default in both the activity's UI and its payInfo model. Any other ret toasts a
 * failure.
 */
package com.lordalor.chatbar.activity.wallet;

import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class BindPaySettingCallback extends ResultResponseHandler {

	final BindPayActivity activity;

	BindPaySettingCallback(BindPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String result) {
		try {
			ResultEntity rescode = JsonUtil.fromJson(result, ResultEntity.class);
			if (!MobileApplication.getInstance().handleLoginRedirect(activity, rescode.error_code))
				if (rescode.ret == 1) {
					RecorderUtils.showToast(activity, "设置成功", Toast.LENGTH_SHORT);
					activity.setCheckIcon(activity.settingDefaultCheck, R.drawable.icon_bind_checked);
					// use is set to 1 on the shared payInfo before showBoundAccount redraws, so
					// the redraw sees the new default.
					activity.payInfo.use = 1;
					activity.showBoundAccount();
				} else {
					RecorderUtils.showToast(activity, "设置失败", Toast.LENGTH_SHORT);
				}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from parsing or from the UI updates above ends here, and its message
			// is toasted.
			ToastUtils.showToast(activity, e.getMessage(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		return true;
	}

}
