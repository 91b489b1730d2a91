/*
 * Handles a click on the profile action. If the current user info has an empty uid, it opens the
 * login screen; otherwise it opens the personal data editor. Both are launched from the owning
 * view's activity.
 */
package com.lordalor.chatbar.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lordalor.chatbar.activity.EditPersonalDataActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;

final class ActionClickListener implements View.OnClickListener {
	final PersonalDataView owner;

	ActionClickListener(final PersonalDataView profileView) {
		this.owner = profileView;
	}

	@Override
	public void onClick(final View view) {
		// 登录判断
		if (TextUtils.isEmpty(owner.userInfoManager.getUserInfo(
				false).getUid())) {
			// TextUtils.isEmpty treats a null uid like an empty one, so either case counts as not
			// logged in.
			Intent intent = new Intent();
			intent.setClass(owner.activity,
					LoginActivity.class);
			owner.activity.startActivity(intent);
		} else {
			// 编辑资料
			EditPersonalDataActivity
					.start(owner.activity);
		}
	}
}
