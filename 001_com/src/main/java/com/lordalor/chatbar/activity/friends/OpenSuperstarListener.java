/*
 * Opens TodaySuperstarActivity from the city-friends screen on a click. The clicked view is never
 * checked, so one instance can serve several views.
 */
package com.lordalor.chatbar.activity.friends;

import android.content.Intent;
import android.view.View;

import com.lordalor.chatbar.activity.TodaySuperstarActivity;

/**
 * 打开榜单
 * 
 */
final class OpenSuperstarListener implements View.OnClickListener {
    final CitytomakefriendsActivity activity;

    OpenSuperstarListener(CitytomakefriendsActivity citytomakefriendsActivity) {
        activity = citytomakefriendsActivity;
    }

    @Override
	public void onClick(final View v) {
		Intent openstar = new Intent();
		openstar.setClass(activity, TodaySuperstarActivity.class);
		activity.startActivity(openstar);
	}
}
