/*
 * Acts on picks from the three-entry menu built by ChatroomAndGroupClickListener. Position 0
 * creates a group, 1 opens the group search and 2 opens message settings, and 0 and 2 first need a
 * login.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;

import com.lordalor.chatbar.activity.HX.CreateGroupsActivity;
import com.lordalor.chatbar.dialog.MenuItemClickListener;
import com.lordalor.chatbar.util.LoginUtils;

final class MenuSelectListener implements MenuItemClickListener {
	/**
	 * Holds the click listener, not an activity; the real activity is reached through its activity
	 * field.
	 */
	final ChatroomAndGroupClickListener activity;

	MenuSelectListener(ChatroomAndGroupClickListener activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int position) {
		Intent intent;
		// Positions follow the label array's order. A failed login check, or any position past 2,
		// leaves the user where they were.
		switch (position) {
		case 0:
			if (LoginUtils.checkLogin(this.activity.activity)) {
				this.activity.activity.startActivity(new Intent(this.activity.activity, CreateGroupsActivity.class));
				return;
			}
			return;
		case 1:
			SearchGroupActivity.start(this.activity.activity);
			return;
		case 2:
			if (LoginUtils.checkLogin(this.activity.activity)) {
				intent = new Intent();
				intent.setClass(this.activity.activity, MessageSetting.class);
				this.activity.activity.startActivity(intent);
				return;
			}
			return;
		default:
			return;
		}
	}
}
