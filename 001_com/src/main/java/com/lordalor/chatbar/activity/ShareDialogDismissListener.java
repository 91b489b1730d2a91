/*
 * Dismisses the BaseActivity's popupWindow on any click, so popupWindow must be set before this
 * listener can fire.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class ShareDialogDismissListener implements View.OnClickListener {
    final BaseActivity activity;

    ShareDialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.popupWindow.dismiss();
    }
}
