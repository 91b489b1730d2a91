/*
 * Timer task that lowers the activity's countdownSeconds by one on each run and reports the value
 * to its handler. While seconds remain it sends what = 1 with the value under "time". When the
 * count reaches zero it resets the count to 60, sends what = 2 and cancels itself.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * <p>
 * The task for countting down.
 * </p>
 * 
 */
final class PerfectInfoCountdownTask extends TimerTask {

	PerfectInfoCountdownTask(UserPerfectinformationActivity infoActivity) {
		this.activity = infoActivity;
	}

	@Override
	public void run() {
		activity.countdownSeconds--;
		if (activity.countdownSeconds > 0) {
			Message msg = activity.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("time", activity.countdownSeconds);
			msg.setData(data);
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} else {
			activity.countdownSeconds = 60;
			Message msg = activity.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("time", activity.countdownSeconds);
			msg.setData(data);
			msg.what = 2;
			activity.handler.sendMessage(msg);
			this.cancel();
		}
	}

	/**
	 * The instance of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;
}
