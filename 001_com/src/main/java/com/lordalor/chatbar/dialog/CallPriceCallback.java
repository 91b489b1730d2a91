/*
 * Handles the server reply to a call-price change sent by CallPriceDialog. It parses the body into
 * a ResultEntity and lets the application redirect to login when the error code calls for it.
 * Otherwise it toasts success and closes the dialog on ret 1, or toasts failure. The spinner
 * passed in is dismissed in onFinish.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;

final class CallPriceCallback extends ResultResponseHandler {
	final CallPriceDialog dialog;
	private final LoadingDialog loadingDialog;

	CallPriceCallback(CallPriceDialog dialog, LoadingDialog loadingDialog) {
		this.dialog = dialog;
		this.loadingDialog = loadingDialog;
	}

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismisses the spinner that CallPriceDialog showed before posting.
        this.loadingDialog.dismissSafely();
    }

	public final void onSuccess(int statusCode, String content) {
		try {
			ResultEntity result = JsonUtil.parseObject(content, ResultEntity.class);
			 // The cast requires the dialog's context to be an Activity; when the redirect call
			 // returns true, neither toast is shown.
			 if(!MobileApplication.getInstance().handleLoginRedirect((Activity)dialog.context, result.error_code)){
			if (result.ret == 1) {
				ToastUtils.showToast(dialog.context, "修改成功!", Toast.LENGTH_SHORT);
				dialog.dismiss();
			} else {
				ToastUtils.showToast(dialog.context, "修改失败!", Toast.LENGTH_SHORT);
			}
			}
		} catch (JSONException arg) {
			arg.printStackTrace();
		}
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return true;
	}
}
