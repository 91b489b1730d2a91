/*
 * Handles a tap on a friend row's call icon. After a login check, it opens the call dialog for the
 * user at the captured list position, passing that user's uid, nickname, price and a service id;
 * otherwise it shows a toast saying calling is not enabled.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.activity.CallDialogActivity;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class CallClickListener implements View.OnClickListener {

	final FriendsAdapter adapter;
	private final UserInfo user;
	private final int position;

	CallClickListener(FriendsAdapter adapter, UserInfo user, int position) {
		this.adapter = adapter;
		this.user = user;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if (LoginUtils.checkLogin(adapter.activity)) {
			if (("1").equals(user.getIscall())) {
				// 启动打电话
				CallDialogActivity.showCallDialog(adapter.activity,
						adapter.users.get(position).getUid(),
						adapter.users.get(position).getNickname(),
						adapter.users.get(position).getPrice(),
						getSpaceSerId(adapter.users.get(position)));
			} else {
				ToastUtils.showToast(adapter.activity, "没有开通接电话功能",
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Returns the spaceserid of the first service bean whose edit is "0". A null or empty list, or
	 * no match, gives an empty string.
	 */
	private static String getSpaceSerId(final UserInfo user) {
		List<ServiceForUserinfoBean> spaceIds = user.getServiceBeans();
		if (spaceIds == null || spaceIds.isEmpty()) {
			return "";
		} else {
			for (ServiceForUserinfoBean bean : spaceIds) {
				if (bean.edit.equals("0")) {
					return bean.getSpaceserid();
				}

			}
			return "";
		}
	}
}
