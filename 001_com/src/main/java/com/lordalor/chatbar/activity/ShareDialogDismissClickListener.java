/*
 * Its only effect is to dismiss the BaseShareActivity's popupWindow, which must already be set
 * when the click arrives.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class ShareDialogDismissClickListener implements View.OnClickListener {
    final BaseShareActivity activity;

    ShareDialogDismissClickListener(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.popupWindow.dismiss();
    }
}
