/*
 * Holds the three text views of one balance row, so the adapter can refill a recycled row without
 * looking them up again.
 */
package com.lordalor.chatbar.activity;

import android.widget.TextView;

final class WalletBalanceViewHolder {
    TextView timeView;
    TextView typeView;
    TextView moneyView;
    final WalletDetailActivity activity;

    WalletBalanceViewHolder(WalletDetailActivity activity) {
        this.activity = activity;
    }
}
