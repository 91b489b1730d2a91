/*
 * Handles the payment request for WalletPlayTypeActivity. onStart shows a loading dialog, and
 * onSuccess closes it. For cpuPayCode 1234, onSuccess also reads a trade number from the response
 * and opens the UnionPay payment screen with it. This callback does nothing more for any other pay
 * code.
 */
package com.lordalor.chatbar.activity;

import com.lidroid.xutils.util.LogUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class WalletPayCallback extends ResultResponseHandler {
    /**
     * Created in onStart on first use and reused for later requests through this callback.
     */
    private LoadingDialog dialog;
    final WalletPlayTypeActivity activity;

    WalletPayCallback(WalletPlayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        return false;
    }

    @Override
    public final void onStart() {
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
        }
        // Only for code 1234 is the dialog text set through onComplete, before onStart shows the
        // dialog.
        if (activity.cpuPayCode == 1234) {
            dialog.onComplete("正在获取流水号...");
        }
        dialog.onStart();
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        LogUtils.e(content + "--------------------------------");
        // The null and isShowing checks let onSuccess run even if onStart never created the dialog
        // or it is already closed.
        if ((dialog != null) && (dialog.dialog.isShowing())) {
            dialog.dismissSafely();
        }
        try {
            int ret = ((ResultEntity) JsonUtil.fromJson(content, ResultEntity.class)).ret;
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        switch (activity.cpuPayCode) {
            case 1234:
                // A body that equals "fail" after trimming ends the method without a toast.
                if (!content.trim().equals("fail")) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // respCode 0 supplies tn, which is passed to UPPayAssistEx after
                        // markPendingRequest. Any other code or malformed JSON shows the failure toast.
                        if (jsonObject.getInt("respCode") == 0) {
                            String tradeNumber = jsonObject.getString("tn");
                            activity.markPendingRequest();
                            UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tradeNumber, "00");
                            return;
                        }
                        ToastUtils.showToast(activity, "获取银联流水号失败", 0);
                    } catch (JSONException exception) {
                        ToastUtils.showToast(activity, "获取银联流水号失败", 0);
                        exception.printStackTrace();
                    }
                }
                return;
            default:
                return;
        }
    }
}
