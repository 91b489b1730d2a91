/*
 * Applies a privilege posted as message 34083 by SetPrivilegeManagerCallback: it stores the
 * privilege on the activity, then refreshes the toggles from it. Other message codes are ignored.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.entity.Privilege;

final class SetPrivilegeManagerHandler extends Handler {
	final SetPrivilegeManagerActivity activity;

	SetPrivilegeManagerHandler(SetPrivilegeManagerActivity activity) {
		this.activity = activity;
	}

	// 保存服务器返回的权限,并刷新开关
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 34083:
			activity.privilege = (Privilege) msg.obj;
			activity.updateToggles();
			break;
		default:
			break;
		}
	}
}
