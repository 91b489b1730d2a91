/*
 * Logs the user out from the settings screen. It overwrites the stored user with an empty one,
 * removes QQ and Sina Weibo authorisation, sets the login state to "0", finishes every activity,
 * logs out of the app, deletes queued uploads and opens the login screen.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.util.ActivityStack;

/**
 * 退出登录的点击事件
 */
final class LogoutClickListener implements View.OnClickListener {
	final SystemSetActivity activity;

	LogoutClickListener(SystemSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfo user = new UserInfo();
		activity.mobileApp.getPrefsHelper().saveUserInfo(user);
		Platform qq = ShareSDK.getPlatform(activity, QQ.NAME);
		Platform sina = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
		// 判断指定平台是否已经完成授权
		if (qq.isValid()) {
			// Authorisation is removed only for a platform that reports a valid login.
			qq.removeAccount();
		}
		if (sina.isValid()) {
			sina.removeAccount(true);// 移除授权信息
		}
		activity.mobileApp.getPrefsHelper().setLoginState("0");
		ActivityStack.finishAll();
		MobileApplication.getInstance().logout(null);
		UploadRequestEntity.deleteUploadAll(activity);
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		intent.putExtra("ActivityName", "myFragment");
		// The login screen starts in a new task because the whole activity stack has just been
		// finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
