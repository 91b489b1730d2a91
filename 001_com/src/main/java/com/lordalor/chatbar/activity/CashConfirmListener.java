/*
 * Handles the confirm button of an amount dialog: only a positive integer is forwarded to the
 * payment method picked by playType, after which the dialog closes; anything else leaves the
 * dialog open and shows a toast.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.util.ToastUtils;

final class CashConfirmListener implements View.OnClickListener {
    final WalletPlayTypeActivity activity;
    private final EditTextDialog dialog;
    private final int playType;

    CashConfirmListener(WalletPlayTypeActivity activity, EditTextDialog dialog, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.playType = type;
    }

    @Override
    public final void onClick(View view) {
        String moneyStr = dialog.editText.getText().toString();
        try {
            if (!TextUtils.isEmpty(moneyStr)) {
                // Text such as "abc" or "99999999999" throws NumberFormatException, which the
                // catch logs before falling through to the toast.
                final int money = Integer.parseInt(moneyStr);
                if (money > 0) {
                    // Types 0 and 2 both call payAlipay, 1 calls payByCpu and 3 calls payWechat;
                    // any other type pays nothing but still dismisses. The amount is re-rendered,
                    // so "007" is passed as "7".
                    switch (playType) {
                    case 0:
                        activity.payAlipay(String.valueOf(money));
                        break;
                    case 1:
                        activity.payByCpu(String.valueOf(money));
                        break;
                    case 2:
                        activity.payAlipay(String.valueOf(money));
                        break;
                    case 3:
                        activity.payWechat(String.valueOf(money));
                        break;
                    }
                    dialog.dismiss();
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.e("cash error", e);
        }
        ToastUtils.showToast(activity, "\u91d1\u989d\u4e0d\u7b26\u5408\u8981\u6c42\u54e6", Toast.LENGTH_SHORT);
    }
}
