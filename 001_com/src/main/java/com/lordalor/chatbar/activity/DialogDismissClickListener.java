/*
 * Closes the given dialog on click, then tells the HomepageManagerActivity adapter to redraw every
 * row from its current list.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final HomepageManagerActivity activity;

    DialogDismissClickListener(HomepageManagerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.adapter.notifyDataSetChanged();
    }
}
