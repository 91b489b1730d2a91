/*
 * Filter choice that sets the inflow-and-recharge title and viewType 2, then closes the filter
 * popup; refresh and load-more pass viewType to loadDetail.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class WalletDetailInflowClickListener implements View.OnClickListener {
    final WalletDetailActivity activity;

    WalletDetailInflowClickListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setTitle("流入和充值明细");
        activity.viewType = 2;
        activity.filterPopupWindow.dismiss();
    }
}
