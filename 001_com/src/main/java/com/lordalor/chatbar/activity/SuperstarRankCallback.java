/*
 * Handles the reply to a superstar ranking request from TodaySuperstarActivity. It parses the raw
 * JSON, lets MobileApplication redirect to login first, then branches on the result: success shows
 * a toast and closes the purchase dialog, error code 56003 replaces that dialog with an
 * InsufficientBalanceDialog, and any other error shows the server's msg.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.InsufficientBalanceDialog;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;

final class SuperstarRankCallback extends ResultResponseHandler {
    final TodaySuperstarActivity activity;

    SuperstarRankCallback(TodaySuperstarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The base handler's failure handling runs before the short network-error toast.
        super.onFailure(throwable);
        ToastUtils.showToast(activity.getApplicationContext(), "网络连接错误", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        try {
            ResultEntity entity = JsonUtil.parseObject(content, ResultEntity.class);
            if (MobileApplication.getInstance().handleLoginRedirect(activity, entity.error_code)) {
                return;
            }

            if (entity.ret == 1) {
                ToastUtils.showToast(activity.getApplicationContext(), "上榜成功", Toast.LENGTH_SHORT);
                // buyDialog may be null, so it is checked before each dismiss.
                if (activity.buyDialog != null) {
                    activity.buyDialog.dismiss();
                }
            } else if (entity.error_code == 56003) {
                if (activity.buyDialog != null) {
                    activity.buyDialog.dismiss();
                }
                InsufficientBalanceDialog dialog = new InsufficientBalanceDialog(activity);
                dialog.show();
            } else {
                // Any other unsuccessful result shows the server-supplied msg text unchanged.
                ToastUtils.showToast(activity.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        return true;
    }
}
