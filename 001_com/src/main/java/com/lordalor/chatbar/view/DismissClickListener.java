/*
 * Closes the given dialog when clicked and does nothing else.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private final CollectShareController outer;
	private final Dialog dialog;

	DismissClickListener(CollectShareController outer,Dialog dialog) {
		this.outer=outer;
		this.dialog=dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
