/*
 * Click listener that dismisses the AlertInputDialog it was built with, whichever view was
 * clicked.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private final AlertInputDialog dialog;

	DismissClickListener(AlertInputDialog alertInputDialog) {
		this.dialog = alertInputDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
