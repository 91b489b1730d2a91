/*
 * Ticks the registration countdown once per run by decrementing the activity's countdownSeconds
 * and posting it to countdownHandler. What 1 carries the seconds left; reaching zero resets the
 * counter to 60, posts what 2 and cancels this task.
 */
package com.lordalor.chatbar.activity.login;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final RegisterActivity activity;

	CountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RegisterActivity registerActivity = activity;
		registerActivity.countdownSeconds =
				(-1 + registerActivity.countdownSeconds);
		// Example: at 1 the decrement gives 0, so the else branch runs and the handler receives
		// 60.
		if (activity.countdownSeconds > 0) {
			Message message = activity.countdownHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("time", activity.countdownSeconds);
			message.setData(b);
			message.what = 1;
			activity.countdownHandler.sendMessage(message);
		} else {
			activity.countdownSeconds = 60;
			Message message = activity.countdownHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("time", activity.countdownSeconds);
			message.setData(b);
			message.what = 2;
			activity.countdownHandler.sendMessage(message);
			this.cancel();
		}
	}
}
