package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.view.View;

/** Cancel in the homepage delete dialog: closes it and redraws the list, so a swiped-away row shows again. */
final class HomepageDeleteCancelListener implements View.OnClickListener {
	final HomepageManagerActivity activity;
	private final Dialog dialog;

	HomepageDeleteCancelListener(HomepageManagerActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.adapter.notifyDataSetChanged();
	}
}
