/*
 * Parses the profile returned by the server into FriendsInfoActivity's userInfo, copies its
 * services into the activity's service list and redraws the views. A network failure only shows a
 * toast.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class FriendInfoLoadHandler extends ResultResponseHandler {
	final FriendsInfoActivity activity;

	FriendInfoLoadHandler(FriendsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Throwable error, String content) {
		ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		try {
			activity.services.clear();
			String data = result.data;
			// Strips the first and last character, such as brackets around a single object, so
			// "[{...}]" becomes "{...}". A null or single-character data throws here, the catch
			// swallows it, and the service list is left empty.
			data = data.substring(1, data.length() - 1);
			activity.userInfo = JsonUtil.fromJson(data, UserInfo.class);
			List<ServiceForUserinfoBean> serviceBeans = activity.userInfo.getServiceBeans();
			activity.services.clear();
			if (serviceBeans != null) {
				activity.services.addAll(serviceBeans);
			}
			activity.updateViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
