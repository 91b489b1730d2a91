/*
 * Click handler for the cash submit button: it reads a whole-number amount from the dialog's text
 * field and rejects anything below 100. It then asks the activity's pay helper to create an order
 * for that amount as a decimal string.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lordalor.chatbar.logic.pay.PayChannelFactory;

final class WalletCashSubmitClickListener implements View.OnClickListener {
    final WalletCashActivity activity;
    private final EditTextDialog inputHolder;

    WalletCashSubmitClickListener(WalletCashActivity activity, EditTextDialog inputHolder) {
        this.activity = activity;
        this.inputHolder = inputHolder;
    }

    @Override
    public final void onClick(View view) {
        int amount;
        try {
            amount = Integer.parseInt(inputHolder.editText.getText().toString());
        } catch (NumberFormatException exception) {
            // unreadable input is treated like an amount below the minimum
            amount = 0;
        }
        // For example, "250" passes and orders "250", while "99", "-5" and unreadable text all
        // stop here with the minimum-amount toast.
        if (amount < 100) {
            RecorderUtils.showToast(activity, "不能识别您输入的金额，至少要100以上哦", Toast.LENGTH_LONG);
            return;
        }
        // The helper is created on first use with channel 0 and kept on the activity for later
        // submits.
        if (activity.payHelper == null) {
            activity.payHelper = PayChannelFactory.create(activity, 0);
        }
        activity.payHelper.createOrder(new StringBuilder(String.valueOf(amount)).toString());
    }
}
