/*
 * Handles the buttons of a dialog on the burn-after-reading screen: the positive button closes the
 * whole activity, while the negative one only dismisses the dialog.
 */
package com.lordalor.chatbar.activity;

import android.content.DialogInterface;

/**
 * 当用户点击对话框时的处理操作
 * 
 */
final class BurnDialogClickListener implements DialogInterface.OnClickListener {
	final BurnAfterReadingActivity activity;

	BurnDialogClickListener(BurnAfterReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any other button value, such as the neutral button, is ignored and leaves the dialog
		// open.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			this.activity.finish();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		}
	}
}
