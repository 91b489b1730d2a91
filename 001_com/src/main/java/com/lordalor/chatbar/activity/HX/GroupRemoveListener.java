/*
 * Turns the SDK's group-removal callbacks into UI work by posting a runnable to the chat
 * activity's UI thread, so the toasts and finish calls run there. Each runnable compares the group
 * id itself.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.GroupReomveListener;

/**
 * 监听用户被移除群聊或群聊解散
 */
final class GroupRemoveListener extends GroupReomveListener
{
	final CharRoomActivity activity;

	GroupRemoveListener(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 用户被移除
	 */
	@Override
	public final void onUserRemoved(String groupId, String groupName)
	{
		// 刷新ui
		activity.runOnUiThread(new UserRemovedRunnable(this, groupId));
	}

	@Override
	public final void onGroupDestroy(String groupId, String groupName)
	{
		// 提示用户群聊已解散
		// 刷新ui
		activity.runOnUiThread(new GroupDestroyedRunnable(this, groupId));
	}
}
