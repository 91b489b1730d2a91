/*
 * Handles a dialog button click. If a Handler was given, it posts a message with what set to 0 to
 * it, then always dismisses the dialog.
 */
package com.cb.recorder;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CancelClickListener implements View.OnClickListener{
	private final Dialog dialog;
	private final Handler handler;
	CancelClickListener(Handler handler, Dialog dialog){
		this.handler = handler;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(final View v) {
		if(handler != null){
			final Message message = handler.obtainMessage();
			message.what = 0;
			handler.sendMessage(message);
		}
		
		dialog.dismiss();
	}
}
