/*
 * Updates the current user's balance in GiftAcitvity from a server reply. The allnum, earnings and
 * recharge fields are copied into myInfo and saved to preferences, and allnum is shown in the
 * balance text with a yuan suffix.
 */
package com.lordalor.chatbar.activity.friends;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.DistanceFormatter;

final class EarningsCallback extends ResultResponseHandler {
    final GiftAcitvity activity;
    EarningsCallback(GiftAcitvity acitvity) {
        super(null);
        this.activity = acitvity;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        // Any exception while copying or saving is logged. Fields set before the exception stay
        // set, and the balance text keeps its old value.
        try {
            activity.myInfo.setAllnum(resultEntity.get("allnum").toString());
            activity.myInfo.setEarnings(resultEntity.get("earnings").toString());
            activity.myInfo.setRecharge(resultEntity.get("recharge").toString());
            MobileApplication
                .getInstance()
                .getPrefsHelper()
                .saveUserInfo(activity.myInfo);
            activity.balanceText.setText(DistanceFormatter.formatDistanceText(String.valueOf(activity.myInfo.getAllnum()))
                + "元");
        } catch (Exception e1) {
            LogUtils.e("create order error", e1);
        }
        // Returns false in every case.
        return false;
    }
}
