/*
 * Click handler that acts as the back key by calling onBackPressed on the Alipay wallet account
 * activity.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

class WalletAccountAlipayBackClickListener implements View.OnClickListener {

    final WalletAccountAlipayActivity activity;
    WalletAccountAlipayBackClickListener(WalletAccountAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
