package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * Triggered when user clicked the 'Back' button.
 * 
 */
final class PasswordBackClickListener implements View.OnClickListener {

	/**
	 * <p>
	 * Constructor of <code>PasswordBackClickListener</code>.
	 * </p>
	 */
	PasswordBackClickListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The button goes through onBackPressed, so it behaves like the system Back key.
		activity.onBackPressed();
	}

	/**
	 * The Activity of <code>UpdatePasswordActivity</code>.
	 */
	final UpdatePasswordActivity activity;
}
