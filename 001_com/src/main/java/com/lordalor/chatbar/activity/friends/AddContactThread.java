/*
 * Sends a friend request through the chat SDK's contact manager. On success it caches the target's
 * avatar and nickname from the activity's chatSet, then posts the success runnable to the UI
 * thread, or the failure runnable if anything throws.
 */
package com.lordalor.chatbar.activity.friends;

import com.easemob.chat.EMContactManager;
import com.lordalor.chatbar.app.MobileApplication;

final class AddContactThread implements Runnable {

	private final String uid;
	final HandMoreActivity activity;
	AddContactThread(HandMoreActivity activity, String uid) {
		
		this.activity = activity;
		this.uid = uid;
	}

	@Override
	public final void run() {
		try {
			// The reason joins the current user's nickname, avatar and current time in
			// milliseconds, with a fixed separator between the three parts.
			String reason = activity.currentUser.getNickname() + "-ztkj-"
					+ activity.currentUser.getBigface() + "-ztkj-"
					+ System.currentTimeMillis();
			EMContactManager.getInstance().addContact(uid, reason);
			MobileApplication.getInstance().getPrefsHelper()
					.saveFriendHead(uid, activity.chatSet.bigface);
			MobileApplication.getInstance().getPrefsHelper()
					.saveFriendName(uid, activity.chatSet.nickname);
			activity.runOnUiThread(new AddContactSuccessRunnable(this));
		} catch (final Exception e) {
		    // Any exception from the request or from the cache writes ends in the failure
		    // runnable.
		    activity.runOnUiThread(new AddContactFailureRunnable(this));
		}
	}
}
