/*
 * Receives group events for the four-page activity and posts adapter changes to the UI thread.
 * Join requests and invitations are ignored. Removals and destroyed groups go to the per-page and
 * all-page runnables.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.reveiver.GroupObserver;

final class GroupEventListener2 implements GroupObserver {
	final ChatroomAndGroupActivity2 activity;

	GroupEventListener2(ChatroomAndGroupActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onJoinRequest() {
	}

	@Override
	public final void onGroupInvitation() {
	}

	@Override
	public final void onUserRemoved(String groupId) {
		this.activity.runOnUiThread(new GroupStatusUpdateRunnable(this, groupId));
	}

	@Override
	public final void onGroupDestroyed(String groupId) {
		this.activity.runOnUiThread(new GroupStatusUpdateAllRunnable(this, groupId));
	}
}
