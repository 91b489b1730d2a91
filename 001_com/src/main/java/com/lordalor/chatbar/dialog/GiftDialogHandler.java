package com.lordalor.chatbar.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread whose looper it was created on. It switches on the dialog's mLastClickBtn,
 * not on msg.what.
 */
final class GiftDialogHandler extends Handler {
	final SendGiftDialog dialog;

	GiftDialogHandler(SendGiftDialog dialog) {
		this.dialog = dialog;
		
	}
	
	public final void handleMessage(Message msg) {
	      switch (dialog.mLastClickBtn)
	      {
	        case 1: 
		      dialog.tick();
		      break;
	        case 2:
		      dialog.finishCountdown();
	      default:
		      break;
	      }
	}
}
