/*
 * Timer task that sends message 3 to ChatGroupActivity's chat handler once 60000 ms (60 s) have
 * passed since lastTime. VoiceRecordTouchListener3 sets lastTime on press.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

import java.util.TimerTask;

/**
 * Acts only while isRecording is set.
 */
final class RecordTimeTask3 extends TimerTask {
	final ChatGroupActivity activity;

	RecordTimeTask3(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.isRecording) {
			try {
				// lastTime 5000 and a current time of 65000 give exactly 60000, which sends. Later
				// runs send again while isRecording stays set.
				if (System.currentTimeMillis() - this.activity.lastTime >= 60000L) {
					Message message = this.activity.chatHandler
							.obtainMessage(3);
					this.activity.chatHandler.sendMessage(message);
				}
			} catch (Exception e) {
				LogUtils.e("error run record time ", e);
			}
		}
	}
}
