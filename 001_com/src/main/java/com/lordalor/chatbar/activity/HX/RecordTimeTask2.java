/*
 * Timer task for ChatActivity. While recordingFlag is set, it posts message 3 to the UI handler
 * once 60 seconds have passed since lastTimestamp.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

import java.util.TimerTask;

final class RecordTimeTask2 extends TimerTask {
	final ChatActivity activity;

	RecordTimeTask2(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final void run() {
		if (activity.recordingFlag)
			try {
				// recording has lasted a minute
				if (System.currentTimeMillis() - activity.lastTimestamp >= 60000L) {
					// Every tick past the limit posts another message while the flag stays set.
					Message message = activity.uiHandler
							.obtainMessage(3);
					activity.uiHandler.sendMessage(message);
				}
			} catch (Exception e) {
				LogUtils.e("error run record time ", e);
			}
	}
}
