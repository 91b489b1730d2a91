/*
 * Listens for group removal events from the chat SDK and posts each one to the activity's UI
 * thread: dissolution as GroupDestroyedRunnable, the user's own removal as UserRemovedRunnable.
 */
package com.lordalor.chatbar.activity.speechlive;

import com.easemob.chat.GroupReomveListener;

final class GroupRemoveListener extends GroupReomveListener {
	
	final ChatChannelActivity activity;
	
	GroupRemoveListener(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onGroupDestroy(String groupId, String groupName)
	{
		// Only the group id is passed on, and groupName is unused.
		activity.runOnUiThread(new GroupDestroyedRunnable(this, groupId));
	}
	
	@Override
	public final void onUserRemoved(String groupId, String groupName)
	{
		activity.runOnUiThread(new UserRemovedRunnable(this, groupId));
	}
}
