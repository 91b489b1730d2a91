/*
 * Click listener for MoreLevelsActivity that calls MoreLevelsActivity.submitLevels with the
 * adapter's checked item, only when the tapped view is the activity's deleteButton and an item is
 * checked.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final MoreLevelsActivity activity;

	SubmitClickListener(MoreLevelsActivity moreLevelsActivity) {
		this.activity = moreLevelsActivity;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		if (view == this.activity.deleteButton && this.activity.adapter.checkedItem != null) {
			MoreLevelsActivity.submitLevels(this.activity, this.activity.adapter.checkedItem);
		}
	}
}
