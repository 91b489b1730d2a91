/*
 * One listener shared by all friend rows. It reads the UserInfo that FriendsAdapter stored in the
 * tapped container's tag and opens that user's centre.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;

final class UserCenterClickListener implements View.OnClickListener {
	final FriendsAdapter adapter;

	UserCenterClickListener(FriendsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		final UserInfo user = (UserInfo) view.getTag();
		UserCenterActivity.launch(adapter.activity, user.getUid());
	}
}
