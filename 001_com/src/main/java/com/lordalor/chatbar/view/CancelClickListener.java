/*
 * Closes the delete-confirmation dialog and does nothing else, so no request is sent and the call
 * record stays in the list.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final CallRecordLongClickListener owner;
	private final Dialog dialog;

	CancelClickListener(CallRecordLongClickListener owner,
			Dialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

	}

}
