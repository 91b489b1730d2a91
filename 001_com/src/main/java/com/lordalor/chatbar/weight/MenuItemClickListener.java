/*
 * Passes the row's item id to the menu's listener if one is set. Then, when the item at this
 * position is not flagged clickable, it marks the menu as clicked and posts a dismiss to the
 * view's queue.
 */
package com.lordalor.chatbar.weight;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {

	MenuItemClickListener(BottomPopupMenu menu, int position, int itemId) {
		this.menu = menu;
		this.position = position;
		this.itemId = itemId;
	}

	public final void onClick(View view) {
		if (menu.itemListener != null)
			menu.itemListener.onItemClick(itemId);
		if (!menu.items.get(position).clickable) {
			menu.itemClicked = true;
			view.post(new MenuDismissRunnable(this));
		}
	}

	final BottomPopupMenu menu;
	private final int position;
	private final int itemId;
}
