/*
 * Undoes the dimming from BottomPopupMenu.show: when the popup closes, it sets the host window's
 * alpha and dimAmount back to 1.
 */
package com.lordalor.chatbar.weight;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class MenuDismissListener implements PopupWindow.OnDismissListener {

	MenuDismissListener(BottomPopupMenu menu) {
		this.menu = menu;
	}

	public final void onDismiss() {
		WindowManager.LayoutParams params = menu.window.getAttributes();
		params.alpha = 1.0f;
		params.dimAmount = 1.0f;
		menu.window.setAttributes(params);
	}
	
	final BottomPopupMenu menu;
}
