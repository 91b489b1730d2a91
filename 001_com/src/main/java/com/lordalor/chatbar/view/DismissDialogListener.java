/*
 * Button listener that only dismisses the dialog it was built with.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

	final CollectShareController outer;
	private final Dialog dialog;

	DismissDialogListener(CollectShareController controller, Dialog dialog) {
		outer = controller;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
