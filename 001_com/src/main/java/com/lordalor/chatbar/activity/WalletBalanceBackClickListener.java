/*
 * Click listener that sends a tap on its view to the balance activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class WalletBalanceBackClickListener implements View.OnClickListener {
    final WalletBalanceActivity activity;

    WalletBalanceBackClickListener(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
