/*
 * Closes the owning BackListActivity's dialog on click. When that dialog is null the click does
 * nothing.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class BackListDismissListener implements View.OnClickListener {
    final BackListActivity activity;

    BackListDismissListener(BackListActivity backListActivity) {
        this.activity = backListActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
    }
}
