/*
 * Restores the host activity's window when a popup it listens to is dismissed, writing alpha and
 * dimAmount back to 1 and applying them with setAttributes.
 */
package com.lordalor.chatbar.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class BaseActivityDismissListener implements PopupWindow.OnDismissListener {

	final BaseActivity activity;
	BaseActivityDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        params.dimAmount = 1f;
        activity.getWindow().setAttributes(params);
    }
}
