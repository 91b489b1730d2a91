/*
 * Dismisses the owning menu's popup when run; it is posted from a row click, so the dismissal runs
 * after that click.
 */
package com.lordalor.chatbar.weight;

final class MenuDismissRunnable implements Runnable {

	MenuDismissRunnable(MenuItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void run() {
		clickListener.menu.popupWindow.dismiss();
	}

	final MenuItemClickListener clickListener;
}
