/*
 * Sends a contact request for one user ID through the EaseMob contact manager and caches the chat
 * partner's face and nickname under that ID in preferences. It then posts a success or a failure
 * runnable to the UI thread.
 */
package com.lordalor.chatbar.activity.HX;

import android.util.Log;

import com.easemob.chat.EMContactManager;
import com.lordalor.chatbar.app.MobileApplication;

final class AddContactRunnable implements Runnable {
	private final String userId;
	final ChatSettingActivity activity;

	AddContactRunnable(ChatSettingActivity activity,
			String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public final void run() {
		try {
			// The reason string joins the current user's nickname, the face and the send time in
			// milliseconds, with the literal "-ztkj-" between each part.
			String reason = this.activity.currentUser.getNickname() + "-ztkj-"
					+ this.activity.currentUser.getBigface() + "-ztkj-"
					+ System.currentTimeMillis();
			Log.i("message", "用户ID=================" + this.userId);
			EMContactManager.getInstance().addContact(userId,
					reason);
			MobileApplication.getInstance().getPrefsHelper()
					.saveFriendHead(userId, this.activity.chatUser.getBigface());
			MobileApplication.getInstance()
					.getPrefsHelper()
					.saveFriendName(userId, this.activity.chatUser.getNickname());
			this.activity.runOnUiThread(new AddContactSuccessRunnable(this));
		} catch (Exception e) {
			this.activity.runOnUiThread(new AddContactFailureRunnable(this));
		}
	}
}
