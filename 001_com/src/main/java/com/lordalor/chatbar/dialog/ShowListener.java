/*
 * Sets AppUpdateDialog's static showing flag once the update dialog is on screen, which blocks
 * further update checks.
 */
package com.lordalor.chatbar.dialog;

import android.content.DialogInterface;

final class ShowListener implements DialogInterface.OnShowListener {

	private final AppUpdateDialog dialog;

	ShowListener(AppUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		dialog.showing = true;
	}
}
