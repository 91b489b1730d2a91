/*
 * Once notified, redraws ChatActivity's user info view from its remoteUserInfo field, which the
 * response handler sets just before calling its callback.
 */
package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.util.BaseCallback;

final class UserInfoRefreshCallback extends BaseCallback {

	final ChatActivity activity;

	UserInfoRefreshCallback(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final void onDone() {
		activity.initUserInfoView(activity.remoteUserInfo);
	}
}
