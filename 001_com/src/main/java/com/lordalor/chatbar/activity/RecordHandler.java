/*
 * Main-thread handler for recording. Message 1 sets the amplitude icon from arg2. Message 2 stops
 * an active recording and restores the button text. Message 3 shows msg.obj as a toast.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class RecordHandler extends Handler {

	private final VoiceRecordActivity activity;
	RecordHandler(VoiceRecordActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			VoiceRecordActivity.setAmplitudeIcon(activity.voiceIcon, msg.arg2);
			break;
		case 2:
			// A stop message is ignored once recording is false.
			if (activity.recording) {
				activity.recordButton.setText("按住录音");
				ToastUtils.showToast(activity, "终止录音", Toast.LENGTH_SHORT);
				activity.stopRecording();
			}
			break;
		case 3:
			ToastUtils.showToast(activity, msg.obj.toString(), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
