/*
 * Response handler that refreshes the balance on the wallet detail screen. It copies allnum,
 * earnings and recharge from the result into the current user, saves that user through the
 * application's prefs helper and shows the formatted total with 元. A failed request shows 未知
 * instead.
 */
package com.lordalor.chatbar.activity;

import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.DistanceFormatter;

import org.apache.http.Header;

final class WalletDetailBalanceCallback extends ResultResponseHandler {
    final WalletDetailActivity activity;

    WalletDetailBalanceCallback(WalletDetailActivity activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // The base handler's failure handling runs first, then the balance text is replaced.
        activity.balanceView.setText("未知");
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        try {
            // A missing key throws on toString and is logged. Any setters that already ran stay
            // applied in memory, but the user is not saved and the balance text is unchanged. Both
            // paths return false.
            activity.currentUser.setAllnum(entity.get("allnum").toString());
            activity.currentUser.setEarnings(entity.get("earnings").toString());
            activity.currentUser.setRecharge(entity.get("recharge").toString());
            MobileApplication.getInstance().getPrefsHelper().saveUserInfo(activity.currentUser);
            TextView balanceView = activity.balanceView;
            String text = DistanceFormatter.formatDistanceText(String.valueOf(activity.currentUser.getAllnum()));
            balanceView.setText(text + "元");
            return false;
        } catch (Exception exception) {
            LogUtils.e("create order error", exception);
        }
        return false;
    }
}
