/*
 * Reacts to a tap on a gift in GiftAcitvity's grid. If the sender's total balance is below one
 * unit of that gift's charge, it shows the insufficient balance dialog. Otherwise it opens a
 * SendGiftDialog, keeps it in the activity, and has the dialog report back through the activity's
 * sendCallback.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lordalor.chatbar.bean.Gift;
import com.lordalor.chatbar.dialog.InsufficientBalanceDialog;
import com.lordalor.chatbar.dialog.SendGiftDialog;
import com.lordalor.chatbar.util.ToastUtils;

final class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftAcitvity activity;

    GiftItemClickListener(GiftAcitvity giftacitvity) {
        activity = giftacitvity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Gift gift;
        gift = (Gift) activity.gifts.get(i);
        try {
            //判断是否需要充值
            if (activity.myInfo.getAllnum() < gift.getCharge()) {
                new InsufficientBalanceDialog(activity).show();
            } else {
                activity.sendDialog = new SendGiftDialog(activity, gift, activity.myInfo, activity.recipient, activity.sendCallback);
                activity.sendDialog.show();
            }
        } catch (Exception e) {
            // Any exception while checking the balance or building the dialog is shown to the user
            // as an insufficient balance toast.
            ToastUtils.showToast(activity, "您的余额不足!", Toast.LENGTH_SHORT);
        }
    }
}
