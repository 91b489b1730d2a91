/*
 * EaseMob group-removal listener for the group chat screen. It forwards both events to the UI
 * thread: a dissolved group goes to GroupDestroyedRunnable2 and a removed user to
 * UserRemovedRunnable2, and each of these compares the group ID.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.GroupReomveListener;

final class GroupRemoveListener2 extends GroupReomveListener {
	final ChatGroupActivity activity;

	GroupRemoveListener2(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupDestroy(final String groupId, String groupName) {
		// 群被解散
		// 提示用户群被解散,并finish掉该页面
		this.activity.runOnUiThread(new GroupDestroyedRunnable2(this, groupId));
	}

	@Override
	public final void onUserRemoved(final String groupId, String groupName) {
		this.activity.runOnUiThread(new UserRemovedRunnable2(this, groupId));
	}
}
