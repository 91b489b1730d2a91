/*
 * Background task that sets the edit activity's emGroup for the current group's hxgroupid. It
 * tries the chat SDK's local group first and, only when that is null, fetches the group from the
 * server and stores it locally; an EaseMobException is only printed.
 */
package com.lordalor.chatbar.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class GroupSyncRunnable2 implements Runnable {
	final GroupSaveCallback owner;
	
	GroupSyncRunnable2(GroupSaveCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.emGroup = EMGroupManager.getInstance().getGroup(owner.activity.groupEntity.hxgroupid);
		if (owner.activity.emGroup == null) {
			try {
				owner.activity.emGroup = EMGroupManager.getInstance().getGroupFromServer(owner.activity.groupEntity.hxgroupid);
				EMGroupManager.getInstance().createOrUpdateLocalGroup(owner.activity.emGroup);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}
}
