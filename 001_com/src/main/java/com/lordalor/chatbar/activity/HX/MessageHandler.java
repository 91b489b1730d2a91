/*
 * Runs the room's timed work on messageHandler. A message whose what equals requestCode calls
 * callMembersOnline with the text in obj, what 1 drives the microphone amplitude icon, and what 3
 * stops a recording that ran out of time.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.activity.VoiceRecordActivity;

final class MessageHandler extends Handler {

    final CharRoomActivity activity;

    MessageHandler(CharRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // requestCode is tested first, so if it equals 1 or 3 this branch takes the message.
        if (msg.what == activity.requestCode) {

            activity.callMembersOnline(msg.obj.toString());

        } else if (msg.what == 1) {
            // While recording, each tick sets the icon from the peak and re-posts itself after 90
            // ms; once recording stops, removeMessages drops pending ticks and the loop ends.
            if (activity.voiceEffect.recording) {
                VoiceRecordActivity.setAmplitudeIcon(activity.micImage,
                        activity.voiceEffect.takePeak());
                activity.messageHandler.sendMessageDelayed(
                        activity.messageHandler.obtainMessage(msg.what), 90);
            } else {
                activity.messageHandler.removeMessages(msg.what);
            }
        } else if (msg.what == 3) {
            activity.stopRecordingOnTimeout();
        }
    }
}
