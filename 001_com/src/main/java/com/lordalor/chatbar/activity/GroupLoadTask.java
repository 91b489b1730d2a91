/*
 * Loads the Easemob group that matches groupEntity into the activity's emGroup on a background
 * thread. It tries the local group manager first. Only when that returns null does it fetch the
 * group from the server and store it locally. A fetch failure is printed and leaves emGroup null.
 */
package com.lordalor.chatbar.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class GroupLoadTask implements Runnable {

	final GroupInfoHandler handler;

	GroupLoadTask(GroupInfoHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (this.handler.activity.groupEntity != null) {
			this.handler.activity.emGroup = EMGroupManager.getInstance()
					.getGroup(this.handler.activity.groupEntity.hxgroupid);
			try {
				if (this.handler.activity.emGroup == null) {
					this.handler.activity.emGroup = EMGroupManager
							.getInstance()
							.getGroupFromServer(
									this.handler.activity.groupEntity.hxgroupid);
					EMGroupManager.getInstance().createOrUpdateLocalGroup(
							this.handler.activity.emGroup);
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}
}
