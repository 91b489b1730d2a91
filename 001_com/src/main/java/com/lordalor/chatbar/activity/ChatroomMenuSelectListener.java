/*
 * Acts on a pick from a four-entry menu. The create chat room, create group and message settings
 * entries first pass LoginUtils.checkLogin. Position 2 opens the group search without that check.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;

import com.lordalor.chatbar.activity.HX.CreateChatRoomActivity;
import com.lordalor.chatbar.activity.HX.CreateGroupsActivity;
import com.lordalor.chatbar.dialog.MenuItemClickListener;
import com.lordalor.chatbar.util.LoginUtils;

final class ChatroomMenuSelectListener implements MenuItemClickListener {
	private final Activity activity;

	ChatroomMenuSelectListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int position) {
		Intent intent;
		switch (position) {
		case 0:
			// When checkLogin returns false the pick does nothing further here.
			if (LoginUtils.checkLogin(this.activity)) {
				CreateChatRoomActivity.launch(this.activity);
				return;
			}
			return;
		case 1:
			if (LoginUtils.checkLogin(this.activity)) {
				this.activity.startActivity(new Intent(this.activity, CreateGroupsActivity.class));
				return;
			}
			return;
		case 2:
			SearchGroupActivity.start(this.activity);
			return;
		case 3:
			if (LoginUtils.checkLogin(this.activity)) {
				intent = new Intent();
				intent.setClass(this.activity, MessageSetting.class);
				this.activity.startActivity(intent);
				return;
			}
			return;
		default:
			return;
		}
	}
}
