/*
 * Dispatches ChatGroupActivity's messages by their what code: a code equal to the activity's
 * bgColor sends a convene message built from the message object's text, code 1 refreshes the
 * microphone amplitude icon, and code 3 ends a recording that has timed out. The bgColor test runs
 * first, so it takes precedence if its value is 1 or 3.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.activity.VoiceRecordActivity;

final class ChatGroupHandler extends Handler {
	final ChatGroupActivity activity;

	ChatGroupHandler(ChatGroupActivity chatGroupActivity) {
		this.activity = chatGroupActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == activity.bgColor) {
			ChatGroupActivity.sendConveneMessage(activity, msg.obj.toString());
		} else if (msg.what == 1) {
			// refresh the amplitude icon while recording
			if (this.activity.soundRecorder.recording) {
				VoiceRecordActivity.setAmplitudeIcon(this.activity.micImage, this.activity.soundRecorder.takePeak());
				// The handler re-posts code 1 to itself every 90 ms, so the refresh loop runs
				// until the recorder stops; the else branch then clears any queued code 1
				// messages.
				this.activity.chatHandler.sendMessageDelayed(
						this.activity.chatHandler.obtainMessage(1), 90L);
			} else {
				this.activity.chatHandler.removeMessages(msg.what);
			}
		} else if (msg.what == 3)
			ChatGroupActivity.onRecordTimeout(this.activity);
	}
}
