package com.lordalor.chatbar.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread whose looper it was created on. It switches on the dialog's pressedButton (1 down, 2 up),
 * not on msg.what.
 */
final class GiftDialogHandler extends Handler {
	final SendGiftDialog dialog;

	GiftDialogHandler(SendGiftDialog dialog) {
		this.dialog = dialog;
		
	}
	
	public final void handleMessage(Message msg) {
	      switch (dialog.pressedButton)
	      {
	        case 1: 
		      SendGiftDialog.decreaseQuantity(dialog);
		      break;
	        case 2:
		      SendGiftDialog.increaseQuantity(dialog);
	      default:
		      break;
	      }
	}
}
