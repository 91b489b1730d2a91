/*
 * Handles the server reply when the forgotten-password screen verifies a mobile number. The
 * raw-string onSuccess parses the reply itself. A ret of 1 opens the new-password screen with the
 * mobile number as an extra, any other value shows the server message, and a parse failure shows a
 * parse-error toast. The entity overload just returns true. The loading dialog is dismissed when
 * the request finishes, whatever the outcome.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class MobileVerifyResultHandler extends ResultResponseHandler {
    final ForgetActivity forgetActivity;
    private final String mobile;
    private final LoadingDialog loadingDialog;

    MobileVerifyResultHandler(ForgetActivity activity, String mobile, LoadingDialog dialog) {
        forgetActivity = activity;
        this.mobile = mobile;
        loadingDialog = dialog;
    }

    @Override
    public final void onFinish() {
        // super.onFinish runs first, then the dialog is closed.
        super.onFinish();
        loadingDialog.dismissSafely();
    }

    @Override
    public final void onSuccess(int status, String result) {
        try {
            ResultEntity resultEntity = JsonUtil.fromJson(result, ResultEntity.class);
            if (resultEntity.ret == 1) {
                Intent intent = new Intent(forgetActivity, SetNewPasswordActivity.class);
                intent.putExtra("mobile", mobile);
                forgetActivity.startActivity(intent);
            } else
                ToastUtils.showToast(forgetActivity.getApplicationContext(),
                        resultEntity.msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(forgetActivity.getApplicationContext(), "解析错误", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        return true;
    }
}
