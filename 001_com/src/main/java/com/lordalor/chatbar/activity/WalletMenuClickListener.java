/*
 * Routes taps on the wallet screen's menu items to their screens after checking that the user is
 * logged in.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.wallet.ExtractCashActivity;
import com.lordalor.chatbar.activity.wallet.WalletHomeActivity;
import com.lordalor.chatbar.util.LoginUtils;

final class WalletMenuClickListener implements View.OnClickListener {
    final WalletActivity activity;

    WalletMenuClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // LoginUtils.checkLogin decides first, and when it returns false no screen opens.
        if (!LoginUtils.checkLogin(activity)) {
            return;
        }
        // Each of the five ids (balance, pay, cash, account and detail) opens one screen, and any
        // other view id does nothing. Pay goes through WalletPlayTypeActivity.launch instead of a
        // direct intent.
        switch (view.getId()) {
            default:
                return;
            case R.id.balance:
                activity.startActivity(new Intent(activity, WalletBalanceActivity.class));
                return;
            case R.id.pay:
                WalletPlayTypeActivity.launch(activity);
                return;
            case R.id.cash:
                activity.startActivity(new Intent(activity.context, ExtractCashActivity.class));
                return;
            case R.id.account:
                activity.startActivity(new Intent(activity.context, WalletHomeActivity.class));
                return;
            case R.id.detail:
                activity.startActivity(new Intent(activity, WalletDetailActivity.class));
                return;
        }
    }
}
