/*
 * Runs on the UI thread after a chat group is dissolved. If it is the group this activity shows,
 * it shows a long toast, closes any open group details screen, returns the group with deleted=true
 * and finishes the activity.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.activity.HX.GroupDetailsActivity;

final class GroupDestroyedRunnable implements Runnable {
	
	final GroupRemoveListener outer;
	
	private final String groupId;
	
	GroupDestroyedRunnable(GroupRemoveListener listener, String groupId)
	{
		outer = listener;
		this.groupId = groupId;
		
	}
	
	@Override
	public final void run()
	{
		// Events for other groups are ignored. The activity's groupId must be non-null, because
		// equals is called on it.
		if (outer.activity.groupId.equals(groupId))
		{
			// A long toast, then the same close-and-return steps as UserRemovedRunnable.
			Toast.makeText(outer.activity, "当前群聊已被群创建者解散", Toast.LENGTH_LONG).show();
			if (GroupDetailsActivity.instance != null)
			{
				GroupDetailsActivity.instance.finish();
			}
			Intent intent = new Intent();
			intent.putExtra("groupEnttiy", outer.activity.group);
			// deleted=true marks a dissolved group, where UserRemovedRunnable sends false.
			intent.putExtra("deleted", true);
			outer.activity.setResult(Activity.RESULT_OK, intent);
			outer.activity.finish();
		}
	}
}
