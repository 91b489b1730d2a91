/*
 * Receives the parsed privilege as message 34083, stores it on SetPrivilegeActivity and shows it
 * for group grades "9" and "8".
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.entity.Privilege;

final class SetPrivilegeHandler extends Handler {
	final SetPrivilegeActivity activity;

	SetPrivilegeHandler(SetPrivilegeActivity activity) {
		this.activity = activity;
	}

	// 保存服务器返回的权限,并按群组等级处理
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 34083:
			activity.privilege = (Privilege) msg.obj;
			// Grade "9" shows the privilege with true and grade "8" with false. Any other grade
			// stores it without showing it.
			if (activity.group.grade.equals("9")) {
				activity.showPrivilege(true);
			} else if (activity.group.grade.equals("8")) {
				activity.showPrivilege(false);
			}
			break;
		default:
			break;
		}
	}

}
