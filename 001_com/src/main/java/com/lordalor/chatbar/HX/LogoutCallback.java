/*
 * Wraps a caller's logout callback. On success it clears the manager's user map and releases the
 * database helper before the caller's onSuccess runs. Errors and progress are only forwarded,
 * leaving state untouched. A null callback is allowed for all three.
 */
package com.lordalor.chatbar.HX;

import com.easemob.EMCallBack;
import com.lordalor.chatbar.db.DouChatDbHelper;

final class LogoutCallback implements EMCallBack {

	/// outer reference ///
	final EaseMobManager owner;
	
	private final EMCallBack callback;
	
	LogoutCallback(EaseMobManager owner, EMCallBack callback) {
		this.owner = owner;
		this.callback = callback;
	}
	@Override
	public final void onError(int code, String message) {
		if (callback != null) {
			callback.onError(code, message);
		}
	}

	@Override
	public final void onProgress(int code, String message) {
		if (callback != null) {
			callback.onProgress(code, message);
		}
	}

	@Override
	public final void onSuccess() {
		owner.users = null;
		ChatSettings s = (ChatSettings) owner.settings;
		// The database helper is fetched with the settings context before release is called.
		DouChatDbHelper.getInstance(s.context);
		DouChatDbHelper.release();
		if (callback != null) {
			callback.onSuccess();
		}
	}

}
