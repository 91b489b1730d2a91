/*
 * Back button listener for SetNewPasswordActivity; a click acts like the system back key through
 * onBackPressed.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class SetNewPasswordBackListener implements View.OnClickListener {

	SetNewPasswordBackListener(SetNewPasswordActivity activity) {
		this.activity = activity;
	}

	final SetNewPasswordActivity activity;

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
