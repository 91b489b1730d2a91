/*
 * Confirmation dialog on the share-to-space screen. Confirming closes the dialog and finishes the
 * activity. Cancelling only returns true and does nothing else.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

/**
 * 分享到空间时的确认对话框
 */
final class ShareConfirmDialog extends ConfirmDialog {
	final ShareToSpaceActivity activity;

	ShareConfirmDialog(ShareToSpaceActivity activity, Context context,
			CharSequence msg) {
		super(context, msg);
		this.activity = activity;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		activity.finish();
		return false;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
