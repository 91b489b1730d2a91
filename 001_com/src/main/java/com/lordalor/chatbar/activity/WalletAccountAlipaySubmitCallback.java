/*
 * Handles the server reply to the Alipay wallet account submission. onStart shows a loading dialog
 * with a submitting message, and a 200 reply is parsed as a ResultEntity. If ret is 1, it toasts
 * success, sets RESULT_OK and finishes the activity. Otherwise it toasts the server's msg, or
 * "unkown" when parsing fails. Other status codes and transport failures also dismiss the dialog
 * and toast.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.widget.Toast;

import org.apache.http.HttpStatus;

import com.cb.recorder.RecorderUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

class WalletAccountAlipaySubmitCallback extends ResultResponseHandler {

    /**
     * Created on the first onStart and reused. onSuccess and onFailure dismiss it without a null
     * check, so they rely on onStart having run first.
     */
    private LoadingDialog progressDialog;

    final WalletAccountAlipayActivity activity;
    WalletAccountAlipaySubmitCallback(WalletAccountAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(ResultEntity entity) {
        return false;
    }

    @Override
    public void onProgress(final long bytesWritten, final long totalSize) {}

    @Override
    public void onStart() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
        progressDialog.onStart();
        progressDialog.onComplete("正在提交资料,请稍后...");
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        LogUtils.d("content" + content);
        progressDialog.dismissSafely();
        switch (statusCode) {
            case HttpStatus.SC_OK: {
                // These defaults reach the toast only when parsing throws; a parsed reply replaces
                // them with the server's values.
                String errorMsg = "unkown";
                int errorCode = -1;
                try {
                    final ResultEntity entity = JsonUtil.fromJson(content, ResultEntity.class);
                    if (entity.ret == 1) {
                        RecorderUtils.showToast(activity, "修改成功,请等待审核", Toast.LENGTH_SHORT);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        // Returning here skips the error toast below once the activity is
                        // finishing.
                        return;
                    }
                    errorCode = entity.error_code;
                    errorMsg = entity.msg;
                } catch (Exception jx) {
                    jx.printStackTrace();
                }
                ToastUtils.showToast(activity, errorMsg, Toast.LENGTH_SHORT);
                break;
            }
            default:
                ToastUtils.showToast(activity, "unkown", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        progressDialog.dismissSafely();
        ToastUtils.showToast(activity, "上传意外失败,还是等下再来吧~_~", Toast.LENGTH_SHORT);
    }
}
