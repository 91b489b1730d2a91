package com.lordalor.chatbar.activity.HX;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.entity.Privilege;

/** Takes the loaded group privileges (message 34083) into SetGroupPrivilegeActivity and shows them. */
final class GroupPrivilegeHandler extends Handler {
	final SetGroupPrivilegeActivity activity;

	GroupPrivilegeHandler(SetGroupPrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 34083) {
			activity.privilege = (Privilege) msg.obj;
			activity.showPrivilege();
		}
	}
}
