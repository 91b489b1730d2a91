package com.lordalor.chatbar.activity;

import android.view.View;

/** Confirms taking the tapped user off the blacklist; ignored while a removal is in flight. */
final class BlockClickListener implements View.OnClickListener {
	final BackListActivity activity;
	private final int position;

	BlockClickListener(BackListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!activity.requesting) {
			activity.requesting = true;
			BackListActivity.removeFromBlackList(activity, activity.blackList.get(position));
		}
	}
}
