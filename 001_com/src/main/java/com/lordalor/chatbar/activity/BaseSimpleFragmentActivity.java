/*
 * Minimal FragmentActivity base with no title bar: it gets the NotificationManager in onCreate,
 * pairs analytics page start and end with ImageLoader resume and pause across onResume and
 * onPause, and loads the logged-in user on resume.
 */
package com.lordalor.chatbar.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;

public class BaseSimpleFragmentActivity extends FragmentActivity {
	protected NotificationManager notificationManager;
	protected UserInfo userInfo;

	/**
	 * Takes a View so a layout can bind it through android:onClick; it finishes the activity.
	 */
	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
		ImageLoader.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loaded only while null, and left null when the stored uid is empty.
		if (userInfo == null) {
			userInfo = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			if ("".equals(userInfo.getUid())) {
				userInfo = null;
			}
		}
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
		EMChatManager.getInstance().activityResumed();
		ImageLoader.getInstance().resume();
	}

}
