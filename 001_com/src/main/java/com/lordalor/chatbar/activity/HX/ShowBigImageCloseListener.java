/*
 * Close button for the big image view: a click finishes ShowBigImage at once, with no countdown or
 * delay.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class ShowBigImageCloseListener implements View.OnClickListener {
	final ShowBigImage activity;

	ShowBigImageCloseListener(ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
