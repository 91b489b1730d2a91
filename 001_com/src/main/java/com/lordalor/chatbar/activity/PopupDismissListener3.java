/*
 * When the logout confirmation popup closes, this resets the settings window to full opacity by
 * setting alpha and dimAmount back to 1.
 */
package com.lordalor.chatbar.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 退出登录时的确认对话框的dismiss事件
 */
final class PopupDismissListener3 implements PopupWindow.OnDismissListener {
	final SystemSetActivity activity;
	PopupDismissListener3(SystemSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		lp.dimAmount = 1f;
		activity.getWindow().setAttributes(lp);
	}
}
