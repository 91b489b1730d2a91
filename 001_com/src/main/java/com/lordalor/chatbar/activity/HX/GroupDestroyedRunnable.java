/*
 * Runs on the UI thread after a group is destroyed. Only when the destroyed id matches the open
 * chat's groupId does it act: it shows a toast, finishes any open GroupDetailsActivity, and
 * finishes the chat activity. The result is RESULT_OK with the chat room and deleted=true.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

final class GroupDestroyedRunnable implements Runnable
{
	private final String name;

	final GroupRemoveListener outer;

	GroupDestroyedRunnable(GroupRemoveListener outer, String name)
	{
		this.outer = outer;
		this.name = name;
	}

	@Override
	public final void run()
	{
		if (outer.activity.groupId.equals(name))
		{
			if (outer.activity.chatRoom != null)
			{
				// A grade of "9." selects the shorter toast text; any other grade gets the text
				// that names the group owner.
				if ("9.".equals(outer.activity.chatRoom.grade))
				{
					Toast.makeText(outer.activity, "当前群聊被解散", Toast.LENGTH_LONG)
							.show();
				}
				else
				{
					Toast.makeText(outer.activity, "当前群聊已被群主解散", Toast.LENGTH_LONG)
							.show();
				}
			}
			if (GroupDetailsActivity.instance != null)
			{
				GroupDetailsActivity.instance.finish();
			}
			Intent data = new Intent();
			data.putExtra("chatroom", outer.activity.chatRoom);
			data.putExtra("deleted", true);
			outer.activity.setResult(Activity.RESULT_OK, data);
			outer.activity.finish();
		}
	}
}
