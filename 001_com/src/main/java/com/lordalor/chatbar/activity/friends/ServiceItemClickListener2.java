/*
 * Turns a tap on a service into a call to that user. It passes the profile given at construction,
 * plus the service's spaceserid and price, to callUser.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;

final class ServiceItemClickListener2 implements ServiceClickListener2 {
    final FriendsInfoActivity activity;
    private final UserInfo info;

    ServiceItemClickListener2(FriendsInfoActivity friendsInfoActivity, UserInfo userInfo) {
        activity = friendsInfoActivity;
        info = userInfo;
    }

    @Override
	public void onClick(final ServiceForUserinfoBean service) {
		activity.callUser(info, service.getSpaceserid(), service.getSerprice());
	}
}
