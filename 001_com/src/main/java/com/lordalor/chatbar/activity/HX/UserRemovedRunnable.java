/*
 * Runs on the UI thread when the user is removed from a group, and acts only if the id matches the
 * open chat. It shows a toast that the user has left the chat room, finishes any
 * GroupDetailsActivity, marks chatRoom as not joined, and finishes with RESULT_OK.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

final class UserRemovedRunnable implements Runnable
{
	private final String name;

	final GroupRemoveListener outer;

	UserRemovedRunnable(GroupRemoveListener outer, String name)
	{
		this.outer = outer;
		this.name = name;
	}

	@Override
	public final void run()
	{
		if (outer.activity.groupId.equals(name))
		{
			Toast.makeText(outer.activity, "你已退出了此聊天室", Toast.LENGTH_LONG)
					.show();
			if (GroupDetailsActivity.instance != null)
			{
				GroupDetailsActivity.instance.finish();
			}
			outer.activity.chatRoom.setIsChatroomMember(false);
			Intent data = new Intent();
			data.putExtra("chatroom", outer.activity.chatRoom);
			// deleted=false sets this result apart from GroupDestroyedRunnable, which sends true.
			data.putExtra("deleted", false);
			outer.activity.setResult(Activity.RESULT_OK, data);
			outer.activity.finish();
		}
	}
}
