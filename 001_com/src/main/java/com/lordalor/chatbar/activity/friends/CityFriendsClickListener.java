/*
 * Routes clicks on the city-friends screen by view id. The back button acts like the system back
 * key, and my_noti_delete opens ScreenActivity with the activity's current flagExtra and
 * constellation values; other ids are ignored.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ScreenActivity;

/**
 * 点击事件处理
 */
final class CityFriendsClickListener implements View.OnClickListener {
    final CitytomakefriendsActivity activity;

    CityFriendsClickListener(CitytomakefriendsActivity citytomakefriendsActivity) {
        activity = citytomakefriendsActivity;
    }

    @Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.base_back:
			activity.onBackPressed();
			break;
		case R.id.my_noti_delete:
			ScreenActivity.start(activity, activity.flagExtra, activity.constellation);
			break;
		default:
			break;
		}
	}
}
