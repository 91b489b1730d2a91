/*
 * Handles the server reply to the wallet account submission. It shows a loading dialog from
 * onStart and updates its percentage during the upload. A 200 reply that parses with ret 1 toasts
 * success, returns RESULT_OK and finishes the activity. Any other outcome shows a long toast with
 * an error code and message.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.widget.Toast;

import org.apache.http.HttpStatus;

import com.lidroid.xutils.util.LogUtils;
import com.cb.recorder.RecorderUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

class WalletAccountSubmitCallback extends ResultResponseHandler {

    /**
     * Created on the first onStart and reused. The progress, success and failure callbacks use it
     * without a null check, so onStart must run before them.
     */
    private LoadingDialog progressDialog;

    final WalletAccountActivity activity;
    WalletAccountSubmitCallback(WalletAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(ResultEntity entity) {
        return false;
    }

    @Override
    public void onProgress(final long bytesWritten, final long totalSize) {
        if (totalSize > 0) {
            // Example: 300 of 1200 bytes shows 25. An unknown total (0 or less) shows 100.
            progressDialog.setProgress((int) (100.0 * bytesWritten / totalSize));
        }else {
            progressDialog.setProgress(100);
        }
    }

    @Override
    public void onStart() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
        progressDialog.onStart();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        LogUtils.d("content" + content);
        progressDialog.dismissSafely();
        switch (statusCode) {
            case HttpStatus.SC_OK: {
                String errorMsg = "unkown";
                // The code starts as the HTTP code, so a parse failure reports 200 with "unkown".
                // A parsed reply replaces both with error_code and msg.
                int errorCode = statusCode;
                try {
                    final ResultEntity entity = JsonUtil.fromJson(content, ResultEntity.class);
                    if (entity.ret == 1) {
                        RecorderUtils.showToast(activity, "修改成功", Toast.LENGTH_SHORT);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        return;
                    }
                    errorCode = entity.error_code;
                    errorMsg = entity.msg;
                } catch (Exception jx) {
                    jx.printStackTrace();
                }
                Toast.makeText(activity, "上传失败,错误码:" + errorCode + ",信息:"+ errorMsg,Toast.LENGTH_LONG).show();
                break;
            }
            default:
                // Status codes other than 200 report that code, with no server message.
                Toast.makeText(activity, "上传失败,错误码:" + statusCode + ",信息:unkown",Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        progressDialog.dismissSafely();
        Toast.makeText(activity, "上传意外失败,还是等下再来吧~_~",Toast.LENGTH_LONG).show();
    }
}
