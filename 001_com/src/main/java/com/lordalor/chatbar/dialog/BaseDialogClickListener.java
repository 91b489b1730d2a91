/*
 * Routes the base frame's two button clicks to the dialog's onNegative, or to onPositive followed
 * by its ConfirmListener, then dismisses unless dismissOnClick is false.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

import com.lordalor.chatbar.R;

final class BaseDialogClickListener implements View.OnClickListener {

	final BaseDialog dialog;

	BaseDialogClickListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.negative_button:
			dialog.onNegative();
			break;

		case R.id.positive_button:
			dialog.onPositive();
			if (dialog.confirmListener != null) {
				dialog.confirmListener.onPositive();
			}
			break;
		}

		// Runs for both buttons, after the hooks.
		if (dialog.dismissOnClick) {
			dialog.dismiss();
		}
	}
}
