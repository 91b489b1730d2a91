/*
 * When a popup closes, sets the BaseActivity window's alpha and dimAmount back to 1.0. The changed
 * LayoutParams are then applied by passing them to setAttributes.
 */
package com.lordalor.chatbar.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final BaseActivity activity;

    PopupDismissListener2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        attributes.dimAmount = 1.0f;
        this.activity.getWindow().setAttributes(attributes);
    }
}
