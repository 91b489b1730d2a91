/*
 * Restores the activity window's full opacity and dim amount when a BasePopupWindow closes,
 * undoing showDimmed, then forwards the event to any listener the caller registered through
 * setOnDismissListener.
 */
package com.lordalor.chatbar.dialog;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class BasePopupDismissListener implements PopupWindow.OnDismissListener {
    final BasePopupWindow popup;

    BasePopupDismissListener(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams params = popup.activity.getWindow().getAttributes();
        params.alpha = 1.0F;
        params.dimAmount = 1.0F;
        popup.activity.getWindow().setAttributes(params);
        // This is null when the caller never set a listener.
        if (popup.userDismissListener != null) {
            popup.userDismissListener.onDismiss();
        }
    }
}
