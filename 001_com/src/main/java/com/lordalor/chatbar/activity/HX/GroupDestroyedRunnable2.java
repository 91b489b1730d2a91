/*
 * Runs on the UI thread when a group is dissolved. If it is the group this chat screen shows, it
 * toasts that the creator dissolved it and closes any open group-details screen. It then finishes
 * with RESULT_OK, carrying the group info and deleted=true. Events for other groups are ignored.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

final class GroupDestroyedRunnable2 implements Runnable {
	private final String groupId;
	final GroupRemoveListener2 listener;

	GroupDestroyedRunnable2(GroupRemoveListener2 listener,
			String groupId) {
		this.listener = listener;
		this.groupId = groupId;
	}

	@Override
	public final void run() {
		if (this.listener.activity.groupId.equals(this.groupId)) {
			Toast.makeText(this.listener.activity, "当前群聊已被群创建者解散",
					Toast.LENGTH_LONG).show();
			if (GroupDetailsActivity.instance != null)
				GroupDetailsActivity.instance.finish();
			Intent data = new Intent();
			data.putExtra("groupEnttiy", this.listener.activity.groupInfo);
			data.putExtra("deleted", true);
			this.listener.activity.setResult(Activity.RESULT_OK, data);
			this.listener.activity.finish();
		}
	}
}
