/*
 * Forwards a tapped share button's index, read from the tag ShareMenuDialog set, to the menu's
 * listener when one is set.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

final class ShareMenuClickListener implements View.OnClickListener {
	final ShareMenuDialog menu;

	ShareMenuClickListener(ShareMenuDialog menu) {
		this.menu = menu;
	}

	public final void onClick(View shareButton) {
		if (menu.listener != null) {
			int index = (Integer) shareButton.getTag();
			menu.listener.onShareSelected(index);
		}
	}
}
