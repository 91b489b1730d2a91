/*
 * Click handler for the share entry of the video menu; the code it sends depends on whose message
 * it is.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class ShareVideoListener implements View.OnClickListener {
	final ContextMenuDialog dialog;

	ShareVideoListener(ContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Message message;
		// Not own sends 12, own sends 13, matching the other share listeners so the handler treats
		// all types alike.
		if(!dialog.isOwnMessage){
			message = dialog.handler.obtainMessage();
			message.what = 12;
			message.obj = dialog.messageData;
			dialog.handler.sendMessageDelayed(message, 500L);
		}else{
			message = dialog.handler.obtainMessage();
			message.what = 13;
			message.obj = dialog.messageData;
			dialog.handler.sendMessageDelayed(message, 500L);
		}
		dialog.dismiss();

		return;
	}
}
