package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

/**
 * <p>
 * The confirm dialog for sending the verification code.
 * </p>
 * 
 */
final class PerfectInfoCancelDialog extends ConfirmDialog {

	/**
	 * <p>
	 * Constructor of <code>PerfectInfoCancelDialog</code>.
	 * </p>
	 */
	PerfectInfoCancelDialog(UserPerfectinformationActivity activity, Context context, CharSequence message) {
		super(context, message);

		this.activity = activity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		// The dialog is dismissed before the code request starts.
		dialog.dismiss();

		// Send verification code.
		activity.sendVerifyCode();

		return false;
	}

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;
}
