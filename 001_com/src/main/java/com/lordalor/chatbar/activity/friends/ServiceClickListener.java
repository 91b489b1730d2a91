package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;

class ServiceClickListener implements ServiceClickListener2 {
	
	final UserCenterActivity owner;

	/**
	 * The UserInfo passed to the constructor is what a click uses, not owner.viewedUser at click
	 * time.
	 */
	private final UserInfo userInfo;

	public ServiceClickListener(UserCenterActivity activity, UserInfo userinfo) {
		this.owner = activity;
		this.userInfo = userinfo;
	}

	@Override
	public void onClick(ServiceForUserinfoBean serviceBean) {
		UserCenterActivity.callUser(owner, userInfo, serviceBean.getSpaceserid(), serviceBean.getSerprice());
	}
};
