/*
 * Periodic task while recording: 60000 ms after startTime it sends message 2 to stop. Otherwise it
 * decrements maxSeconds and sends message 1 with the seconds left and soundTouch's peak.
 */
package com.lordalor.chatbar.activity;

import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

import java.util.TimerTask;

final class RecordTimerTask2 extends TimerTask {
	private final VoiceRecordActivity activity;

	RecordTimerTask2(VoiceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.recording) {
			try {
				if ((System.currentTimeMillis() - activity.startTime) >= 60000) {
					Message msg = activity.recordHandler.obtainMessage(2);
					activity.recordHandler.sendMessage(msg);
				} else {
					activity.maxSeconds = activity.maxSeconds - 1;
					Message msg = activity.recordHandler.obtainMessage(1);
					// RecordHandler reads only arg2 for the icon.
					msg.arg1 = activity.maxSeconds;
					msg.arg2 = activity.soundTouch.takePeak();
					activity.recordHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Errors are logged, not thrown, because an exception escaping a TimerTask ends
				// the whole Timer.
				LogUtils.e("error run record time ", e);
			}
		}
	}
}
