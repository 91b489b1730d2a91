/*
 * Confirmation dialog for the bind-pay screen. A positive click calls
 * BindPayActivity.setDefaultPurse with the owning activity and then closes the dialog, and a
 * negative click only closes it.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class BindPayConfirmDialog extends ConfirmDialog {

	final BindPayActivity activity;
	
	BindPayConfirmDialog(BindPayActivity activity, Context context, CharSequence text) {
		super(context, text);
		this.activity = activity;
	}

	@Override
	public final boolean onPositiveClick(ConfirmDialog dialog) {
		BindPayActivity.setDefaultPurse(activity);
		dialog.dismiss();
		// Both handlers dismiss the dialog themselves before returning false.
		return false;
	}

	@Override
	public final boolean onNegativeClick(ConfirmDialog dialog) {
		dialog.dismiss();
		return false;
	}

}
