/*
 * Confirm dialog whose positive button dismisses it, shows the progress dialog with a wait
 * message, and submits the profile. The submit uses an empty mobile and the current birthday,
 * userInfo character and signature. Unlike message 279 in PerfectInfoHandler, the character is
 * sent as its stored number rather than the button text.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

/**
 * The confirm dialog for submitting the user information.
 * 
 */
final class ResendCodeDialog extends ConfirmDialog {

	/**
	 * <p>
	 * Constructor of <code>ResendCodeDialog</code>.
	 * </p>
	 */
	ResendCodeDialog(UserPerfectinformationActivity activity, Context context, CharSequence message) {
		super(context, message);
		this.activity = activity;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();

		activity.progressDialog.setMessage("请稍后..");
		activity.progressDialog.show();

		activity.uploadFaceAndSubmit("", activity.birthdayButton.getText().toString(), activity.userInfo.getCharacter() + "", activity.signatureEdit.getText().toString());

		return false;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;
}
