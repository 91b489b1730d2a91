package com.lordalor.chatbar.activity;

import java.util.TimerTask;

/** Counts the resend wait of SecuritycodeActivity down once a second on the Timer thread and hands each value to its handler. */
final class CountdownTask extends TimerTask {
	final SecuritycodeActivity activity;

	CountdownTask(SecuritycodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownSeconds--;
		if (activity.countdownSeconds > 0) {
			activity.timerHandler.obtainMessage(1, activity.countdownSeconds, 0).sendToTarget();
		} else {
			activity.countdownSeconds = 60;
			activity.timerHandler.obtainMessage(2, activity.countdownSeconds, 0).sendToTarget();
			cancel();
		}
	}
}
