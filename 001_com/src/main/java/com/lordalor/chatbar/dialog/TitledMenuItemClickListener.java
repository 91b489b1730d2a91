/*
 * Looks up the tapped view's index in the dialog's items and passes that string to its
 * onItemSelected, without dismissing.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

final class TitledMenuItemClickListener implements View.OnClickListener {
	final TitledMenuDialog menu;

    TitledMenuItemClickListener (TitledMenuDialog menu) {
        this.menu = menu;
    }

	@Override
	public final void onClick(View v) {
		int index = ((Integer)v.getTag()).intValue();
		this.menu.onItemSelected(this.menu.items[index]);
	}
}
