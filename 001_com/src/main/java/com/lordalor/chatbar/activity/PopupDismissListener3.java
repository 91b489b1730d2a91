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
		WindowManager.LayoutParams lp3 = activity.getWindow().getAttributes();
		// Return the window to full alpha and dim once the logout popup closes.
		lp3.alpha = 1f;
		lp3.dimAmount = 1f;
		activity.getWindow().setAttributes(lp3);
	}
}
