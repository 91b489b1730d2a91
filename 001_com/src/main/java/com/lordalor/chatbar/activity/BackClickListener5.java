/*
 * Forwards each click on its view to the crop activity's onBackPressed, so that view acts as a
 * back button.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class BackClickListener5 implements View.OnClickListener {
	private final VideoCropActivity activity;

	BackClickListener5(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
