package com.lordalor.chatbar.dialog;

import android.view.View;

final class PopupMenuItemClickListener implements View.OnClickListener {
	final PopupMenu menu;

    PopupMenuItemClickListener (PopupMenu menu) {
        this.menu = menu;
    }

	@Override
	public final void onClick(View v) {
		// Without a callback, a tap only dismisses the popup.
		if (menu.callback != null) {
			int index = (Integer) v.getTag();
			menu.callback.onItemSelected(index);
		}
		menu.dismiss();
	}
}
