/*
 * Shows the remaining seconds of the burn-after-reading countdown. msg.obj must be an Integer, as
 * CountdownRunnable posts it; it is unboxed and written as text, so 4 becomes "4".
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 显示倒计时的处理者
 * 
 */
final class CountdownHandler extends Handler {
	final BurnAfterReadingActivity activity;

	CountdownHandler(BurnAfterReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int i = (Integer) msg.obj;
		this.activity.countdownText.setText(new StringBuilder().append(i)
				.toString());
	}
}
