/*
 * Handles a dialog button click. If a Handler was given, it posts a message with what set to 1 to
 * it, then always dismisses the dialog.
 */
package com.cb.recorder;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener{
	private final Dialog dialog;
	private final Handler handler;
	
	ConfirmClickListener(Handler handler, Dialog dialog){
		this.handler = handler;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(final View v) {
		if(handler != null){
			final Message message = handler.obtainMessage();
			message.what = 1;
			handler.sendMessage(message);
		}
		
		dialog.dismiss();
	}
}
