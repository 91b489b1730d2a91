package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.view.PersonalDataListenerIface;

/** Picture-wall host for another user's profile: the wall shows that user's pictures and can't be edited, so no capture action is ever asked for. */
final class PersonalDataListener implements PersonalDataListenerIface {
	final FriendsInfoActivity activity;

	PersonalDataListener(FriendsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public UserInfo getUserInfo() {
		return activity.userInfo;
	}

	/** None of its own: the wall makes one when needed. */
	@Override
	public LoadingDialog getProgressDialog() {
		return null;
	}

	@Override
	public boolean isWallEnabled() {
		return true;
	}

	@Override
	public boolean isWallEditable() {
		return false;
	}

	@Override
	public void takePhoto() {
	}

	@Override
	public void pickPhoto() {
	}

	@Override
	public void recordVideo() {
	}

	@Override
	public void pickVideo() {
	}

	@Override
	public void recordAudio() {
	}
}
