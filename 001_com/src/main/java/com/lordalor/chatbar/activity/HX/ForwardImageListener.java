/*
 * Click handler for the image menu's forward entry, attached to tv_img_forwrd.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class ForwardImageListener implements View.OnClickListener {
	final ContextMenuDialog dialog;

	ForwardImageListener(ContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Message message;
		message = dialog.handler.obtainMessage();
		// Code 3 is shared with ForwardTextListener, so both message types reach the same handler
		// case.
		message.what = 3;
		message.obj = dialog.messageData;
		dialog.handler.sendMessageDelayed(message, 500L);
		dialog.dismiss();

		return;
	}
}
