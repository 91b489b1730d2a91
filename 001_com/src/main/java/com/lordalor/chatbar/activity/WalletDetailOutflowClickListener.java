/*
 * Filter choice that sets the outflow-and-withdrawal title and viewType 3, then closes the filter
 * popup; refresh and load-more pass viewType to loadDetail.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class WalletDetailOutflowClickListener implements View.OnClickListener {
    final WalletDetailActivity activity;

    WalletDetailOutflowClickListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setTitle("流出和提现明细");
        activity.viewType = 3;
        activity.filterPopupWindow.dismiss();
    }
}
