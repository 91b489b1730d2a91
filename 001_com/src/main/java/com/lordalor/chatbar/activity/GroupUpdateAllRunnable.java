/*
 * On the UI thread, finds the destroyed group by id in each adapter and updates every copy found
 * with updateGroup(group, true).
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupUpdateAllRunnable implements Runnable {
	private final String groupId;
	final GroupEventListener listener;

	GroupUpdateAllRunnable(GroupEventListener listener, String groupId) {
		this.listener = listener;
		this.groupId = groupId;
	}

	@Override
	public final void run() {
		// Adapters without the group return null and are skipped. An exception stops the loop and
		// is only logged.
		try {
			for (int i = 0; i < this.listener.activity.adapters.length; i++) {
				GroupEnttiy group = this.listener.activity.adapters[i].findGroup(this.groupId);
				if (group != null) {
					this.listener.activity.adapters[i].updateGroup(group, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
