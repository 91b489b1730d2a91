/*
 * A Handler for GroupInformationActivity that acts on one message code, and only while the
 * activity reports a network. It replaces the stored copy of the current group by deleting the
 * record by tagid and then saving the activity's group object.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupInfoHandler2 extends Handler {
	final GroupInformationActivity activity;
	GroupInfoHandler2(GroupInformationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 480105:
				if (!activity.hasNetwork) {
					break;
				}
				activity.groupDataManager.deleteGroup(activity.group.tagid + "");
				GroupDao dao = activity.groupDataManager;
				GroupEnttiy group = activity.group;
				activity.currentUser.getUid();
				dao.saveGroup(group);
				break;
		}
	}
}
