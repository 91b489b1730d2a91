/*
 * Closes GroupInformationActivity when a group observer reports that the shown group was destroyed
 * or that the user was removed from it. Join requests and invitations are ignored.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.reveiver.GroupObserver;

final class GroupCloseListener implements GroupObserver {
	final GroupInformationActivity activity;
	GroupCloseListener(GroupInformationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onJoinRequest() {
	}
	@Override
	public void onGroupInvitation() {
	}
	@Override
	public void onUserRemoved(String groupId) {
		// tagid is converted to a string for the comparison; a null group or a null id leaves the
		// screen open.
		if (activity.group != null
				&& groupId != null
					&& groupId.equals(activity.group.tagid + "")
				)
			activity.finish();
	}
	@Override
	public void onGroupDestroyed(String groupId) {
		if (activity.group != null
				&& groupId != null
					&& groupId.equals(activity.group.tagid + "")
				)
			activity.finish();
	}
}
