/*
 * Confirms leaving voice recording: confirming deletes the recorded file, dismisses the dialog and
 * finishes the activity with RESULT_CANCELED; cancelling just returns true.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class DiscardConfirmDialog extends ConfirmDialog {

	final VoiceRecordActivity activity;
	DiscardConfirmDialog(VoiceRecordActivity activity, Context context, CharSequence message) {
		super(context, message);
		this.activity = activity;
	}

	@Override
	public final boolean onPositiveClick(ConfirmDialog dialog) {
		// The null and exists checks let this run when nothing was recorded.
		if (activity.chatCodeFile != null && activity.chatCodeFile.exists()) {
			activity.chatCodeFile.delete();
		}
		dialog.dismiss();
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
		return false;
	}

	@Override
	public final boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
