/*
 * On the UI thread, updates a group the user was removed from. Only the page 2 adapter is
 * searched, and a match is updated with updateGroup(group, true).
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupUpdateRunnable implements Runnable {
	private final String groupId;
	final GroupEventListener listener;

	GroupUpdateRunnable(GroupEventListener listener, String groupId) {
		this.listener = listener;
		this.groupId = groupId;
	}

	@Override
	public final void run() {
		// No exception guard here, so a missing page 2 adapter throws on the UI thread.
		GroupEnttiy group = this.listener.activity.adapters[2].findGroup(this.groupId);
		if (group != null) {
			this.listener.activity.adapters[2].updateGroup(group, true);
		}
	}
}
