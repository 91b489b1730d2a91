/*
 * Opens the user center for the wealth ranking entry tapped in a WealthRankController's list.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.RichEntity;

/**
 * 列表项点击事件监听器
 */
public final class WealthItemClickListener implements
		AdapterView.OnItemClickListener {
	final WealthRankController owner;

	public WealthItemClickListener(WealthRankController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The cast needs the list's adapter to return a RichEntity at the clicked position.
		RichEntity entity = (RichEntity) owner.listView.getAdapter()
				.getItem(position);
		UserInfo userInfo = new UserInfo();
		// String.valueOf turns each non-string field, allnum among them, into text; an object
		// field that is null becomes the text null.
		userInfo.setUid(String.valueOf(entity.uid));
		userInfo.setUsername(entity.username);
		userInfo.setNickname(entity.nickname);
		userInfo.setChatbarnum(String.valueOf(entity.chatbarnum));
		userInfo.setAllnum(String.valueOf(entity.allnum));
		userInfo.setMobile(String.valueOf(entity.mobile));
		userInfo.setSex(String.valueOf(entity.sex));
		userInfo.setNote(entity.note);
		userInfo.setBirthday(String.valueOf(entity.birthday));
		userInfo.setBirthmonth(String.valueOf(entity.birthmonth));
		userInfo.setBirthyear(String.valueOf(entity.birthyear));
		userInfo.setAvatar(String.valueOf(entity.avatar));
		userInfo.setLatitude(entity.latitude);
		userInfo.setLongitude(entity.longtude);
		userInfo.setAge(String.valueOf(entity.age));
		userInfo.setBigface(entity.bigface);
		userInfo.setMiddleface(entity.middleface);
		userInfo.setSmallface(entity.smallface);
		
		// Only the uid and the controller's activity are passed to UserCenterActivity.launch.
		UserCenterActivity.launch(owner.activity,	userInfo.getUid());

	}
}
