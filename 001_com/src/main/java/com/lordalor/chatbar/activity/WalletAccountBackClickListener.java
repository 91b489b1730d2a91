/*
 * Click handler that acts as the back key by calling onBackPressed on the wallet account activity.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

class WalletAccountBackClickListener implements View.OnClickListener {

    final WalletAccountActivity activity;
    WalletAccountBackClickListener(WalletAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
