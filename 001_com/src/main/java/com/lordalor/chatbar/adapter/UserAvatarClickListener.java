/*
 * Avatar click handler created on each bind with that row's user, so a tap opens the user center
 * of the user the row currently shows.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;

final class UserAvatarClickListener implements View.OnClickListener {

	final UserListAdapter adapter;

	private final UserInfo user;
	UserAvatarClickListener(UserListAdapter adapter, UserInfo user) {
		super();
		this.adapter = adapter;
		this.user = user;
	}

	public final void onClick(View v) {
		//此处进入个人中心
		UserCenterActivity.launch(adapter.activity, user.getUid());
	}
}
