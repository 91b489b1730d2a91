/*
 * Click listener that sends a tap on its view to the wallet activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class WalletBackClickListener implements View.OnClickListener {
    final WalletActivity activity;

    WalletBackClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
