/*
 * Gives the personal-data view the viewed user. On refresh it opens the private-data screen in
 * editable mode with request code 123 when the target uid is the current user's own, and read-only
 * otherwise.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.activity.PrivateDataActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.view.PersonalDataView2Host;

/**
 * 
 * 名贴编辑
 * */
final class PrivateDataListener implements PersonalDataView2Host {

    final UserCenterActivity activity;

    PrivateDataListener(final UserCenterActivity userCenterActivity) {
        activity = userCenterActivity;
    }

    @Override
	public void refresh() {
		if (activity.targetUid.equals(activity.currentUser.getUid())) {
			PrivateDataActivity.startEditableForResult(activity, activity.viewedUser, 123);
		} else {
			PrivateDataActivity.openReadOnly(activity, activity.viewedUser);
		}
	}

	@Override
	public UserInfo getUserInfo() {

		return activity.viewedUser;
	}
}
