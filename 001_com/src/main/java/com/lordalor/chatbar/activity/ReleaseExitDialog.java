/*
 * Confirmation dialog for leaving the release screen: confirming dismisses it, stops the audio
 * view if there is an audio entity and the player is busy, and then sets RESULT_CANCELED and
 * finishes the activity.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ReleaseExitDialog extends ConfirmDialog {
	
		ReleaseExitDialog(ReleaseDynamicActivity activity, Context context, CharSequence message) {
			super(context, message);
			this.activity = activity;
		}

		@Override
		public boolean onPositiveClick(ConfirmDialog dialog) {
			dialog.dismiss();
			if (activity.audioEntity != null && activity.mediaPlayerDialog.busy) {
				activity.audioView.stop();
			}
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			return false;
		}

		@Override
		public boolean onNegativeClick(ConfirmDialog dialog) {
			// Cancel adds no action of its own and only returns true.
			return true;
		}

		final ReleaseDynamicActivity activity;

	}
