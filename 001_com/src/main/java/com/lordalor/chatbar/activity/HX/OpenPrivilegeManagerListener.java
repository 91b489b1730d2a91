/*
 * Opens SetPrivilegeManagerActivity from SetPrivilegeActivity and passes the current group and
 * privilege as the extras "groupentity" and "privilege". Each click starts a new screen with
 * whatever values the activity holds at that moment.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.view.View;

final class OpenPrivilegeManagerListener implements View.OnClickListener {
	final SetPrivilegeActivity activity;

	OpenPrivilegeManagerListener(SetPrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, SetPrivilegeManagerActivity.class);
		intent.putExtra("groupentity", activity.group);
		intent.putExtra("privilege", activity.privilege);
		activity.startActivity(intent);
	}
}
