/*
 * Processes messages for the online call-members screen, using the activity's handler, player, DAO
 * and group fields. Message 9 queues message 10 thirty seconds later, and message 10 stops any
 * player and finishes the activity. Message 480105 is queued by GroupInfoHandler after group info
 * loads. When the user is logged in it replaces the stored group record and opens the group chat.
 * Otherwise it opens the group information screen.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.LoginUtils;

final class CallMembersHandler extends Handler {
	final CallMemebersOnLineActivity activity;

	CallMembersHandler(CallMemebersOnLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// For message 9, the ripple and showCenterImage run only above SDK 13. Message 10 is queued on
		// the activity's handler either way, 30 s later.
		case 9: {
			if (Build.VERSION.SDK_INT > 13) {
				this.activity.rippleBackground.startRippleAnimation();
				this.activity.showCenterImage();
			}
			Message timeoutMessage = this.activity.handler.obtainMessage();
			timeoutMessage.what = 10;
			this.activity.handler.sendMessageDelayed(timeoutMessage, 30 * 1000);
		}
			break;
		case 10:
			if (this.activity.player != null) {
				this.activity.player.stop();
			}
			this.activity.finish();
			break;
		case 480105:
			if (LoginUtils.isLoggedIn()) {
				try {
					// The group is deleted by its tagid turned into text and then saved again, so
					// the local record ends up matching groupEntity.
					this.activity.chatRoomDao
							.deleteGroup(new StringBuilder().append(
									this.activity.groupEntity.tagid).toString());
					GroupDao dao = this.activity.chatRoomDao;
					GroupEnttiy groupEnttiy = this.activity.groupEntity;
					this.activity.currentUser.getUid();
					dao.saveGroup(groupEnttiy);
					Intent intent = new Intent();
					intent.putExtra("groupId",
							this.activity.groupEntity.hxgroupid);
					// The chat screen receives chatType 2 together with the Easemob group id and
					// the whole entity.
					intent.putExtra("chatType", 2);
					intent.putExtra("groupEnttiy", this.activity.groupEntity);
					intent.setClass(this.activity, ChatGroupActivity.class);
					this.activity.startActivity(intent);
				} catch (Exception e) {
					// Any exception in the DAO or launch steps falls back to the same group
					// information screen used when logged out.
					GroupInformationActivity.open(this.activity,
							this.activity.cgid);
				}
			} else {
				GroupInformationActivity.open(this.activity,
						this.activity.cgid);
			}
			break;
		}
	}
}
