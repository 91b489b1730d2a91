/*
 * When the gift confirm dialog is accepted, sends the chosen gift to the given user through
 * GiftAcitvity.presentGift. It then closes the dialog and hides the soft keyboard tied to the gift
 * grid.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.bean.Gift;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.GiftConfirmListener;
import com.lordalor.chatbar.util.InputMethodUtil;

final class GiftSendListener implements GiftConfirmListener {
    final GiftAcitvity activity;
    GiftSendListener(GiftAcitvity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public final void onClick(Gift gift, int position, UserInfo userInfo) {

        GiftAcitvity.presentGift(activity, gift, position, userInfo);
        activity.sendDialog.dismiss();
        InputMethodUtil.hideSoftInput(activity.giftGrid);
    }
}
