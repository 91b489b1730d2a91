/*
 * Opens the information screen for a tapped group. The group is first kept in pendingGroup for
 * when that screen returns. Pages 0 and 1 use the refresh path, page 2 uses the add path, and
 * other pages do nothing.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.adapter.GroupClickListener;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupSelectListener implements GroupClickListener {
	final ChatroomAndGroupActivity activity;

	GroupSelectListener(ChatroomAndGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupClick(GroupEnttiy groupEnttiy) {
		this.activity.pendingGroup = groupEnttiy;
		switch (this.activity.viewPager.getCurrentItem()) {
		case 0:
			// The tagid is passed as text, so a tagid of 7 becomes "7".
			GroupInformationActivity.openForRefresh(this.activity, new StringBuilder(String.valueOf(groupEnttiy.tagid)).toString());
			return;
		case 1:
			GroupInformationActivity.openForRefresh(this.activity, new StringBuilder(String.valueOf(groupEnttiy.tagid)).toString());
			return;
		case 2:
			GroupInformationActivity.openFromAdd(this.activity, new StringBuilder(String.valueOf(groupEnttiy.tagid)).toString());
			return;
		default:
			return;
		}
	}
}
