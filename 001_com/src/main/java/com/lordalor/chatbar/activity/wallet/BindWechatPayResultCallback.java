/*
 * Handles the server's reply to a request that makes the bound WeChat account the default. The
 * reply is parsed into a ResultEntity, and handleLoginRedirect sees its error_code first. Only
 * when that returns false is ret checked: 1 shows a success toast, switches the default-check icon
 * and redraws the bound account, and any other value shows a failure toast. An exception during
 * parsing or handling is toasted with its message.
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

final class BindWechatPayResultCallback extends ResultResponseHandler {
	final BindWechatPayActivity activity;

	BindWechatPayResultCallback(BindWechatPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		try {
			ResultEntity resultEntity = JsonUtil
					.fromJson(result, ResultEntity.class);
			if (!MobileApplication.getInstance().handleLoginRedirect(
					this.activity, resultEntity.error_code))
				if (resultEntity.ret == 1) {
					RecorderUtils.showToast(this.activity, "设置成功", Toast.LENGTH_SHORT);
					this.activity.setCheckIcon(
							this.activity.settingDefaultCheck,
							R.drawable.icon_bind_checked);
					// Set locally before showBoundAccount, so the redraw shows this account as the
					// one in use.
					this.activity.payInfo.use = 1;
					this.activity.showBoundAccount();
				} else {
					RecorderUtils.showToast(this.activity, "设置失败", Toast.LENGTH_SHORT);
				}

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this.activity, e.getMessage(), Toast.LENGTH_SHORT);
		}
	}
}
