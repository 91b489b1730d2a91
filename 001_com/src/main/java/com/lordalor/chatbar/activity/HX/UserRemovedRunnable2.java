/*
 * Runs on the UI thread when the current user leaves or is removed from a group. For this screen's
 * group, it toasts either that the user dissolved the group, when groupInfo marks them as owner,
 * or that they left. It then closes any group-details screen and finishes with RESULT_OK and the
 * group info.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class UserRemovedRunnable2 implements Runnable {
	private final String groupId;
	final GroupRemoveListener2 listener;

	UserRemovedRunnable2(GroupRemoveListener2 listener,
			String groupId) {
		this.listener = listener;
		this.groupId = groupId;
	}

	@Override
	public final void run() {
		if (this.listener.activity.groupId.equals(this.groupId)) {
			// A null groupInfo gets the left-group message.
			if ((this.listener.activity.groupInfo != null) && (this.listener.activity.groupInfo.isOwner())) {
				ToastUtils.showToast(this.listener.activity,
						"您已解散该群", Toast.LENGTH_SHORT);
			} else {
				ToastUtils.showToast(
						this.listener.activity, "您已退出了此群", Toast.LENGTH_SHORT);
			}
			if (GroupDetailsActivity.instance != null)
				GroupDetailsActivity.instance.finish();
			Intent data = new Intent();
			data.putExtra("groupEnttiy", this.listener.activity.groupInfo);
			// deleted=false tells the caller the group still exists.
			data.putExtra("deleted", false);
			this.listener.activity.setResult(Activity.RESULT_OK, data);
			this.listener.activity.finish();
		}
	}
}
