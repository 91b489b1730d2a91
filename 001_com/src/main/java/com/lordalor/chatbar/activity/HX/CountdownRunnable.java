package com.lordalor.chatbar.activity.HX;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	final ImageTouchListener owner;

	CountdownRunnable(ImageTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Counts flag down once per second and posts each value as message 326. A flag of zero or
		// less finishes immediately.
		while (owner.activity.flag > 0) {
			owner.activity.flag--;
			try {
				Thread.sleep(1000);
				Message msg = owner.activity.handler.obtainMessage();
				msg.obj = owner.activity.flag;
				msg.what = 326;
				owner.activity.handler.sendMessageDelayed(msg, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		owner.activity.finish();
	}
}
