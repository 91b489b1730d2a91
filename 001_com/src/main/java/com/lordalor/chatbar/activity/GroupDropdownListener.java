/*
 * Maps dropdown picks to actions: position 0, the menu's single entry, asks the edit activity to
 * confirm dismissing the group; other positions do nothing.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.MenuItemClickListener;

final class GroupDropdownListener implements MenuItemClickListener {
	final EditGroupClickListener owner;

	GroupDropdownListener(EditGroupClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position) {
		switch (position) {
		case 0: // 解散该群
			owner.activity.confirmDismissGroup();
			break;
		}
	}
}
