/*
 * Confirmation dialog for TodaySuperstarActivity, built with a message and a position index. The
 * positive button dismisses the dialog itself and then calls showConfirmBuy with that position,
 * while the negative button only returns true.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class TodaySuperstarConfirmDialog extends ConfirmDialog {
    final TodaySuperstarActivity activity;
    private final int position;

    TodaySuperstarConfirmDialog(TodaySuperstarActivity activity, Context context, CharSequence message, int position) {
        super(context, message);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dialog) {
        dialog.dismiss();

        activity.showConfirmBuy(position);
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }
}
