/*
 * Clears AppUpdateDialog's static showing flag when the update dialog closes, so later update
 * checks can run again.
 */
package com.lordalor.chatbar.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	private final AppUpdateDialog dialog;

	DismissListener(AppUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		dialog.showing = false;
	}
}
