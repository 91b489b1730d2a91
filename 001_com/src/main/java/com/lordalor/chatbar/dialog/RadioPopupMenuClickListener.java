/*
 * Tapping the already checked button only dismisses. Tapping any other index stores it, redraws
 * the checks and sends it to the callback before dismissing; for example, with 1 checked, tapping
 * 2 reports 2.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

final class RadioPopupMenuClickListener implements View.OnClickListener {
	final RadioPopupMenu menu;

    RadioPopupMenuClickListener (RadioPopupMenu menu) {
        this.menu = menu;
    }

	@Override
	public final void onClick(View v) {
		int index = ((Integer)v.getTag()).intValue();
		if (index != menu.checkedIndex) {
			menu.checkedIndex = index;
			menu.refreshChecked();
			menu.callback.onItemSelected(menu.checkedIndex);
		}
		menu.dismiss();		
	}
}
