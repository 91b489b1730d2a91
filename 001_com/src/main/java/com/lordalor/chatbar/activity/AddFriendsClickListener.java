package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * The back layout finishes the activity and the search button searches for the input text. Views are matched by
 * reference, and others are ignored.
 */
final class AddFriendsClickListener implements View.OnClickListener {
	final AddFriendsActivity activity;

	AddFriendsClickListener(AddFriendsActivity addFriendsActivity) {
		this.activity = addFriendsActivity;
	}

	@Override
	public final void onClick(View v) {
		if (v == this.activity.backLayout) {
			this.activity.finish();
		} else if (v == this.activity.searchButton) {
			AddFriendsActivity.searchFromInput(this.activity);
		}
	}
}
