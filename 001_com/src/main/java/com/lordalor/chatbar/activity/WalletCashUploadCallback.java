/*
 * Handles the cash page's upload request. onStart creates this callback's dialog once and shows
 * it, and onProgress updates its percentage. onFailure and the raw onSuccess dismiss it and report
 * the result. The dialog exists only after onStart, so the other callbacks depend on that order.
 * On success the activity returns RESULT_OK and closes.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

final class WalletCashUploadCallback extends ResultResponseHandler {
    /**
     * Owned by this callback rather than the activity, so each callback instance shows its own
     * dialog.
     */
    private LoadingDialog loadingDialog;
    final WalletCashActivity activity;

    WalletCashUploadCallback(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable error) {
        loadingDialog.dismissSafely();
        Toast.makeText(activity, "上传意外失败,还是等下再来吧~_~", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onProgress(long bytesWritten, long totalSize) {
        // For example, 300 of 1200 bytes shows 25; a total of zero or below shows 100.
        if (totalSize > 0) {
            loadingDialog.setProgress((int) (100.0D * bytesWritten / totalSize));
            return;
        }
        loadingDialog.setProgress(100);
    }

    @Override
    public final void onStart() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.onStart();
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        // This overload does no work; responses are handled by the raw-content overload below.
        return false;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        String message = "unkown";
        // Logs the raw body before parsing, so a failed parse can still be traced in the log.
        Log.e("content", content);
        loadingDialog.dismissSafely();
        switch (statusCode) {
            case 200:
                try {
                    ResultEntity resultEntity = JsonUtil.fromJson(content, ResultEntity.class);
                    // Only ret 1 reaches setResult(RESULT_OK) and finish; a server-reported error
                    // shows the error toast.
                    if (resultEntity.ret == 1) {
                        RecorderUtils.showToast(activity, "修改成功", Toast.LENGTH_SHORT);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        return;
                    } else {
                        // statusCode now carries the server's error_code, so the final toast shows
                        // that code instead of 200. For example, error_code 7 with msg "x" reads
                        // 上传失败,错误码:7,信息:x, while a parse failure keeps 200 and "unkown".
                        statusCode = resultEntity.error_code;
                        message = resultEntity.msg;
                    }
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    break;
                }
            default:
                message = "unkown";
                break;
        }
        // Reached for a non-200 status, a server-reported error or content that cannot be parsed.
        Toast.makeText(activity, "上传失败,错误码:" + statusCode + ",信息:" + message, Toast.LENGTH_LONG).show();
    }
}
