/*
 * Counts the activity's mode down to zero on a background thread, one step per second, posts each
 * new value to the activity's handler, and then finishes the activity. For mode 3 it posts 2, 1
 * and 0, each about 100 ms after its one-second sleep. With mode 0 it finishes at once.
 */
package com.lordalor.chatbar.activity;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	final BurnTouchListener touchListener;

	CountdownRunnable(BurnTouchListener onTouchListener) {
		touchListener = onTouchListener;
	}

	@Override
	public final void run() {
		while (this.touchListener.activity.mode > 0) {
			this.touchListener.activity.mode -= 1;
			try {
				Thread.sleep(1000);
				Message msg = this.touchListener.activity.handler
						.obtainMessage();
				msg.obj = this.touchListener.activity.mode;
				this.touchListener.activity.handler
						.sendMessageDelayed(msg, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.touchListener.activity.finish();
	}
}
