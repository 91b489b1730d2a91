package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

/** Answer to the friend list request of GroupPickContactsActivity: shows the friends to pick from. */
final class FriendListCallBack extends ResultResponseHandler {
	final GroupPickContactsActivity activity;

	FriendListCallBack(GroupPickContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		activity.userInfos = result.getResultListEntity().getList(UserInfo.class);
		activity.refreshContactList();
		return true;
	}
}
