/*
 * Push-to-talk handler for the group chat voice button. A press first checks for an SD card. It
 * then sets isRecording, holds the wake lock, stops any playing voice, shows the recording
 * overlay, stamps lastTime and starts the timer, the recorder and message 1. Releasing above the
 * button's top edge stops without sending; releasing anywhere else sends clips longer than 700 ms.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Color;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.HX.adapter.VoicePlayer;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.MessageUtils;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class VoiceRecordTouchListener3 implements View.OnTouchListener {
	final ChatGroupActivity activity;

	VoiceRecordTouchListener3(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Any action other than DOWN, UP and MOVE falls through to the cleanup at the end.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!MessageUtils.isSdcardMounted()) {
				Toast.makeText(this.activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
				return false;
			}
			try {
				this.activity.isRecording = true;
				v.setPressed(true);
				// The wake lock is released on ACTION_UP, in the catch below and in the fallback
				// cleanup.
				this.activity.wakeLock.acquire();
				if (VoicePlayer.isPlaying)
					VoicePlayer.currentPlayer.stopPlayVoice();
				this.activity.recordingContainer.setVisibility(View.VISIBLE);

				this.activity.recordingHint.setText(this.activity
						.getString(R.string.move_up_to_cancel));
				this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
				this.activity.lastTime = System.currentTimeMillis();
				ChatGroupActivity.startRecordTimer(this.activity);

				this.activity.soundRecorder.start();
				Message message = this.activity.chatHandler.obtainMessage(1);
				this.activity.chatHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				v.setPressed(false);
				if (this.activity.wakeLock.isHeld()) {
					this.activity.wakeLock.release();
				}

				if (this.activity.soundRecorder != null) {
					this.activity.soundRecorder.stop();
				}
				this.activity.recordingContainer
						.setVisibility(View.INVISIBLE);
				Toast.makeText(this.activity, R.string.recoding_fail, Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			this.activity.recordingContainer.setVisibility(View.INVISIBLE);
			if (this.activity.wakeLock.isHeld()) {
				this.activity.wakeLock.release();
			}
			// y is relative to the button, so a negative value means the finger was released above
			// its top edge. The recorder stops, pending message 1 is removed and nothing is sent.
			if (event.getY() < 0.0F) {
				this.activity.soundRecorder.stop();
				this.activity.chatHandler.removeMessages(1);
			} else {
				try {
					long time = this.activity.soundRecorder.getDuration();
					// Clips of 700 ms or less are rejected. Otherwise 850 ms becomes 1 s, because
					// anything under 1000 ms is set to 1, and 2500 ms becomes 2 s by integer
					// division.
					if (time > 700) {
						String filePath = this.activity.soundRecorder.stop();

						if (time < 1000L)
							time = 1L;
						else {
							time /= 1000L;
						}
						// result unused; fails for a path without '/'
						filePath.substring(filePath.lastIndexOf("/"));
						ChatGroupActivity.sendVoiceMessage(this.activity, filePath, String.valueOf(time));

						this.activity.chatHandler.removeMessages(1);
					} else {

						ToastUtils.showToast(
								this.activity.getApplicationContext(),
								"录音时间太短", Toast.LENGTH_SHORT);
						// Too-short clips are still stopped, and their file is deleted if it
						// exists.
						String filePath = this.activity.soundRecorder.stop();
						File file = new File(filePath);
						if (file.exists())
							file.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this.activity, "发送失败，请检测服务器是否连接",
							Toast.LENGTH_SHORT).show();
				}

			}

			return true;
		case MotionEvent.ACTION_MOVE:
			// While the finger is dragged, the hint follows it: above the top edge it shows
			// release-to-cancel on the hint drawable, and below it shows move-up-to-cancel on a
			// transparent background.
			if (event.getY() < 0.0F) {
				this.activity.recordingHint.setText(this.activity
						.getString(R.string.release_to_cancel));
				this.activity.recordingHint
						.setBackgroundResource(R.drawable.recording_text_hint_bg);
			} else {
				this.activity.recordingHint.setText(this.activity
						.getString(R.string.move_up_to_cancel));
				this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
			}
			return true;
		}
		v.setPressed(false);
		this.activity.recordingContainer.setVisibility(View.INVISIBLE);
		if (this.activity.wakeLock.isHeld()) {
			this.activity.wakeLock.release();
		}
		if (this.activity.soundRecorder != null) {
			this.activity.soundRecorder.stop();
		}
		// Removing message 1 drops it from the chat handler's queue if it is still pending.
		this.activity.chatHandler.removeMessages(1);
		return false;
	}
}
