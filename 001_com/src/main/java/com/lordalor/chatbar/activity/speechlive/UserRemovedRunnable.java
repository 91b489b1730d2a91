/*
 * Runs on the UI thread when the user leaves or is removed from a group. For the group this
 * activity shows, it picks a toast by ownership, closes any open group details screen, returns the
 * group with deleted=false and finishes the activity.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.activity.HX.GroupDetailsActivity;
import com.lordalor.chatbar.util.ToastUtils;

final class UserRemovedRunnable implements Runnable {
	
	final GroupRemoveListener outer;
	
	private final String groupId;
	
	UserRemovedRunnable(GroupRemoveListener listener, String groupId)
	{
		outer = listener;
		this.groupId = groupId;
		
	}
	
	@Override
	public final void run()
	{
		if (outer.activity.groupId.equals(groupId))
		{
			// An owner leaving is reported as dissolving the group. A null group gets the plain
			// leave message.
			if (outer.activity.group != null && outer.activity.group.isOwner())
			{
				ToastUtils.showToast(outer.activity, "您已解散该群", Toast.LENGTH_SHORT);
			}
			else
			{
				ToastUtils.showToast(outer.activity, "您已退出了此群", Toast.LENGTH_SHORT);
			}
			// instance is a static handle, so this closes the details screen even though it is a
			// separate activity.
			if (GroupDetailsActivity.instance != null)
			{
				GroupDetailsActivity.instance.finish();
			}
			Intent intent = new Intent();
			intent.putExtra("groupEnttiy", outer.activity.group);
			// false tells the caller the group still exists, unlike GroupDestroyedRunnable's true.
			intent.putExtra("deleted", false);
			outer.activity.setResult(Activity.RESULT_OK, intent);
			outer.activity.finish();
		}
	}
}
