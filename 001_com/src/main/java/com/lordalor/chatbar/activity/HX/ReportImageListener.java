/*
 * Click handler for the image menu's report entry, which is visible only for own messages when
 * canReport is true.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class ReportImageListener implements View.OnClickListener {
	final ContextMenuDialog dialog;

	ReportImageListener(ContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Message message;
		message = dialog.handler.obtainMessage();
		// Code 9 is sent by all four report listeners.
		message.what = 9;
		message.obj = dialog.messageData;
		dialog.handler.sendMessageDelayed(message, 500L);
		dialog.dismiss();
		return;
	}
}
