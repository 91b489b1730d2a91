/*
 * Self-rescheduling handler: while the recorder runs, it sets the mic icon from the current peak
 * amplitude and posts message 1 again after 90 ms, which gives a refresh loop; once recording
 * stops, it clears pending messages of the same kind, which ends the loop.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

final class VoiceTimerHandler extends Handler {
	
		VoiceTimerHandler(ReleaseDynamicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (activity.soundToucher.recording) {
				VoiceRecordActivity.setAmplitudeIcon(activity.micImage, activity.soundToucher.takePeak());
				activity.timerHandler.sendMessageDelayed(activity.timerHandler.obtainMessage(1), 90);
			} else {
				activity.timerHandler.removeMessages(msg.what);
			}
		}

		final ReleaseDynamicActivity activity;

	}
