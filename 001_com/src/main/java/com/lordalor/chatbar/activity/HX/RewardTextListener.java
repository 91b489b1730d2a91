/*
 * Click handler for the text menu's reward entry. It posts code 8 with messageData.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class RewardTextListener implements View.OnClickListener {
	final ContextMenuDialog dialog;

	RewardTextListener(ContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Message message;
		message = dialog.handler.obtainMessage();
		message.what = 8;
		message.obj = dialog.messageData;
		// Code 8 is shared by all four reward listeners; the 500 ms delay lets dismiss run first.
		dialog.handler.sendMessageDelayed(message, 500L);
		dialog.dismiss();
		return;
	}
}
