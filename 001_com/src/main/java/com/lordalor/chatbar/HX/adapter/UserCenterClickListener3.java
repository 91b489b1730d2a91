/*
 * Opens a user's profile screen for the user id fixed when the listener is built.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;

final class UserCenterClickListener3 implements OnClickListener {
	final ChatMessageAdapter adapter;
	private final String userId;
	UserCenterClickListener3(final ChatMessageAdapter adapter, String userId) {
		super();
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
	    // The id comes from the constructor, so a reused row needs a fresh listener.
	    UserCenterActivity.launch(adapter.activity, userId);
	}
}
