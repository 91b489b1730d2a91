/*
 * Background task that fetches the room's group from the server into the activity's hxGroup and
 * saves it locally; if the fetch throws, hxGroup keeps its old value and the error is only logged.
 */
package com.lordalor.chatbar.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class GroupFetchRunnable implements Runnable {
	final ChatroomInformationActivity activity;
	GroupFetchRunnable(ChatroomInformationActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		try {
			activity.hxGroup = EMGroupManager.getInstance().getGroupFromServer(activity.chatRoom.hxgroupid);
			EMGroupManager.getInstance().createOrUpdateLocalGroup(activity.hxGroup);
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
	}

}
