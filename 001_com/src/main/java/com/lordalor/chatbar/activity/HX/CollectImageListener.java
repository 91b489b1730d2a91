/*
 * Click handler for the collect entry of the image menu, built by ContextMenuDialog.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class CollectImageListener implements View.OnClickListener {
	final ContextMenuDialog dialog;

	CollectImageListener(ContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Message message;
		message = dialog.handler.obtainMessage();
		message.what = 2182;
		message.obj = dialog.messageData;
		// Because of the 500 ms delay, dismiss runs first and the handler gets the message
		// afterwards.
		dialog.handler.sendMessageDelayed(message, 500L);
		dialog.dismiss();
		return;
	}
}
