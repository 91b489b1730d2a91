/*
 * Confirmation dialog for leaving the message post screen: confirming dismisses it, sets
 * RESULT_CANCELED and finishes the activity.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class MsgExitDialog extends ConfirmDialog {
	
		MsgExitDialog(PushMsgDynamicActivity activity, Context context, CharSequence message) {
			super(context, message);
			this.activity = activity;
		}

		@Override
		public boolean onPositiveClick(ConfirmDialog dialog) {
			dialog.dismiss();
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			return false;
		}

		@Override
		public boolean onNegativeClick(ConfirmDialog dialog) {
			// Cancel adds no action of its own and only returns true; ConfirmDialog decides what
			// that return value does.
			return true;
		}

		final PushMsgDynamicActivity activity;

	}
