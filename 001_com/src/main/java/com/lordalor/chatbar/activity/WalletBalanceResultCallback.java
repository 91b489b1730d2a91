/*
 * Response handler that fills the wallet balance screen from a ResultEntity: the total under
 * "allnum" is shown with 元, and "earnings" and "recharge" are shown as formatted text. The
 * recordCallback goes straight to the base handler.
 */
package com.lordalor.chatbar.activity;

import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.weight.RecordCallback;

final class WalletBalanceResultCallback extends ResultResponseHandler {
    final WalletBalanceActivity activity;

    WalletBalanceResultCallback(WalletBalanceActivity activity, RecordCallback recordCallback) {
        super(recordCallback);
        this.activity = activity;
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        // Views are set in order: total, then earnings, then recharge. If a key is missing,
        // toString throws and the error is logged; views already set keep their new text and later
        // ones keep their old text. Both paths return true.
        try {
            TextView totalView = activity.totalBalanceView;
            Object value = entity.get("allnum");
            String text = DistanceFormatter.formatDistanceText(value.toString());
            totalView.setText(text + "元");
            TextView earningView = activity.earningView;
            value = entity.get("earnings");
            text = DistanceFormatter.formatDistanceText(value.toString());
            earningView.setText(text);
            TextView rechargeView = activity.payBalanceView;
            value = entity.get("recharge");
            text = DistanceFormatter.formatDistanceText(value.toString());
            rechargeView.setText(text);
            return true;
        } catch (Exception exception) {
            LogUtils.e("create order error", exception);
        }
        return true;
    }
}
