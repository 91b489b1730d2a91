package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * Triggered when the user clicked the submit button to submit the update information.
 * 
 */
final class PasswordSubmitClickListener implements View.OnClickListener {

	/**
	 * <p>
	 * Constructor of <code>PasswordSubmitClickListener</code>.
	 * </p>
	 */
	PasswordSubmitClickListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// All three fields are trimmed, so leading or trailing spaces never count as part of a
		// password.
		String oldPassword = activity.oldPasswordInput.getText().toString().trim();
		String newPassword = activity.newPasswordInput.getText().toString().trim();
		String confirmPassword = activity.confirmPasswordInput.getText().toString().trim();

		// Nothing is sent unless the activity's check accepts the trimmed values.
		if (UpdatePasswordActivity.checkPasswords(activity, oldPassword, newPassword, confirmPassword)) {
			UpdatePasswordActivity.requestUpdatePassword(activity, oldPassword, newPassword, confirmPassword);
		}
	}

	/**
	 * The Activity of <code>UpdatePasswordActivity</code>.
	 */
	final UpdatePasswordActivity activity;
}
