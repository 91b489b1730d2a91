/*
 * Handles the server's reply to making one pay account the one in use: on ret 1 it marks that
 * account alone as used and redraws the adapter, otherwise it shows a failure toast.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.PayInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class PayInfoSetHandler extends ResultResponseHandler {
    final PayAccountAdapter adapter;
    private final PayInfo info;

    PayInfoSetHandler(PayAccountAdapter adapter, PayInfo payInfo) {
        this.adapter = adapter;
        this.info = payInfo;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        try {
            // A login error code hands control to the application's redirect and stops here; the
            // context is cast to Activity inside the try, so a failed cast ends in the error
            // toast.
            ResultEntity res = JsonUtil.fromJson(responseString, ResultEntity.class);

            // 非法用户检测
            if (MobileApplication.getInstance().handleLoginRedirect(
                    (Activity) adapter.context, res.error_code)) {
                return;
            }
            if (res.ret == 1) {
                RecorderUtils.showToast(adapter.context, "设置成功", Toast.LENGTH_SHORT);
                // Clearing use on every account before setting this one keeps at most one account
                // in the list marked.
                for (int i = 0; i < adapter.payInfos.size(); ++i) {
                    adapter.payInfos.get(i).use = 0;
                }
                info.use = 1;
                adapter.notifyDataSetChanged();
            } else {
                RecorderUtils.showToast(adapter.context, "设置失败", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(adapter.context, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean onSuccess(ResultEntity res) {
        return true;
    }
}
