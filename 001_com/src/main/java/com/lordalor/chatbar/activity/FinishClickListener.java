/*
 * Click listener that finishes the settings activity it was built with, whichever view was
 * clicked.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final SystemSetActivity activity;
	FinishClickListener(SystemSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
