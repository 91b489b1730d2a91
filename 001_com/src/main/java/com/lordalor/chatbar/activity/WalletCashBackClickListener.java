/*
 * Click listener that sends a tap on its view to the cash activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class WalletCashBackClickListener implements View.OnClickListener {
    final WalletCashActivity activity;

    WalletCashBackClickListener(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
