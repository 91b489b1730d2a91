/*
 * Handles the cash-out request on the wallet activity. onStart creates payStatusPoller, or reuses
 * it, and shows it, and onProgress updates its percentage. onFailure and the raw onSuccess close
 * it and toast the result. Those later callbacks use payStatusPoller without a null check, so they
 * depend on onStart having run first.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

final class WalletCashRequestCallback extends ResultResponseHandler {
    final WalletActivity activity;

    WalletCashRequestCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable error) {
        activity.payStatusPoller.dismissSafely();
        Toast.makeText(activity, "网络异常,还是等下再来吧~_~", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onProgress(long bytesWritten, long totalSize) {
        // The value is the percentage of bytes written: 512 of 2048 gives 25. A total of zero or
        // below skips the division and shows 100.
        if (totalSize > 0) {
            activity.payStatusPoller.setProgress((int) (100.0D * bytesWritten / totalSize));
            return;
        }
        activity.payStatusPoller.setProgress(100);
    }

    @Override
    public final void onStart() {
        if (activity.payStatusPoller == null) {
            activity.payStatusPoller = new LoadingDialog(activity);
        }
        activity.payStatusPoller.onStart();
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        // This overload does no work; the outcome is handled in onSuccess(int, String).
        return false;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        LogUtils.d("cash resutl:" + content);
        activity.payStatusPoller.dismissSafely();
        String message;
        // Only status 200 with ret 1 counts as success and returns early. Any other ret takes the
        // server's msg, and a parse failure or any other status leaves "unkown".
        switch (statusCode) {
            case 200:
                try {
                    ResultEntity resultEntity = JsonUtil.fromJson(content, ResultEntity.class);
                    if (resultEntity.ret == 1) {
                        RecorderUtils.showToast(activity, "提交成功,正在审核中...", Toast.LENGTH_SHORT);
                        return;
                    }
                    int errorCode = resultEntity.error_code;
                    message = resultEntity.msg;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    message = "unkown";
                }
                break;
            default:
                message = "unkown";
                break;
        }
        // Content that contains the marker "cash resutl:fail" replaces the message with the
        // insufficient-balance toast, whatever the status or parse result.
        if ((!TextUtils.isEmpty(content)) && (content.contains("cash resutl:fail"))) {
            Toast.makeText(activity, "您钱包余额不足", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
