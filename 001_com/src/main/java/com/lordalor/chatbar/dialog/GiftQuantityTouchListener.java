/*
 * Repeats quantity steps while a step button of SendGiftDialog is held. On press it records the
 * button in pressedButton and starts a daemon Timer that runs RefreshTask every 100 ms. On release
 * it cancels the timer and task and clears both.
 */
package com.lordalor.chatbar.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.lordalor.chatbar.R;

import java.util.Timer;

final class GiftQuantityTouchListener implements View.OnTouchListener {
	final SendGiftDialog dialog;

	GiftQuantityTouchListener(SendGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN) {
			// -1 means no button is held, so a second press cannot start another timer.
			if(dialog.pressedButton == -1) {
				switch (v.getId()) {
					case R.id.iv_gift_quantity_down:
						// 1 and 2 match downCode and upCode in SendGiftDialog.
						dialog.pressedButton = 1;
						break;
					case R.id.iv_gift_quantity_up:
						dialog.pressedButton = 2;
						break;
				}
				dialog.repeatTimer = new Timer(true);
				dialog.repeatTask = new RefreshTask(dialog);
				dialog.repeatTimer.schedule(dialog.repeatTask, 0, 100);
			}
		} else if(action == MotionEvent.ACTION_UP) {
			if(dialog.pressedButton != -1) {
				dialog.pressedButton = -1;
				dialog.repeatTimer.cancel();
				dialog.repeatTimer.purge();
				dialog.repeatTask.cancel();
				dialog.repeatTimer = null;
				dialog.repeatTask = null;
			}
		}
		// Consuming every event keeps the later ACTION_UP coming to this view.
		return true;
	}
}
