/*
 * Timer task that, while recording, measures wall-clock time since recordStartTime and, once 60
 * 000 ms have passed, sends message 3 to the activity's uiHandler, where RecordMessageHandler
 * stops the recording.
 */
package com.lordalor.chatbar.activity;

import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

import java.util.TimerTask;

final class RecordTimerTask extends TimerTask {
	
		RecordTimerTask(ReleaseDynamicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.recording) {
				try {
					long currentTime = System.currentTimeMillis();
					long playTime = currentTime - activity.recordStartTime;
					if (playTime >= 60 * 1000) {
						Message msg = activity.uiHandler.obtainMessage(3);
						activity.uiHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					LogUtils.e("error run record time ", e);

				}
			}
		}

		final ReleaseDynamicActivity activity;

	}
