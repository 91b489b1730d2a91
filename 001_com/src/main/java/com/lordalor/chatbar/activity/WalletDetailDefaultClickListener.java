/*
 * Filter choice that sets the title to 明细 and viewType to 1, then closes the filter popup; refresh
 * and load-more pass viewType to loadDetail.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class WalletDetailDefaultClickListener implements View.OnClickListener {
    final WalletDetailActivity activity;

    WalletDetailDefaultClickListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setTitle("明细");
        activity.viewType = 1;
        activity.filterPopupWindow.dismiss();
    }
}
