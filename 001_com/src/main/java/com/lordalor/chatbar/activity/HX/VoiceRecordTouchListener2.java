/*
 * Press-to-talk touch handler for ChatActivity's voice button. A press sets recordingFlag, takes
 * the wake lock, stops any playing voice, shows the recording panel, stamps lastTimestamp, starts
 * the sound processor and posts message 1. Moving above the button switches the hint to
 * release-to-cancel. Releasing there discards the clip; releasing inside sends it if it is long
 * enough. Any other action tears the recording down. RecordTimeTask2 reads recordingFlag and
 * lastTimestamp for its one-minute check, so both must be set on press and the flag cleared on
 * release.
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

final class VoiceRecordTouchListener2 implements View.OnTouchListener {
	final ChatActivity activity;

	VoiceRecordTouchListener2(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Without a mounted SD card, the press returns false, so this gesture's later events
			// are not delivered to the listener.
			if (!MessageUtils.isSdcardMounted()) {
				Toast.makeText(this.activity, "发送语音需要sdcard支持！", 
						Toast.LENGTH_SHORT).show();
				handled = false;
			} else
				try {
					activity.recordingFlag = true;
					view.setPressed(true);
					activity.wakeLock.acquire();
					if (VoicePlayer.isPlaying)
						VoicePlayer.currentPlayer.stopPlayVoice();
					activity.recordingContainer.setVisibility(View.VISIBLE);
					activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
					activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
					// lastTimestamp is the start point RecordTimeTask2 measures the 60-second
					// limit from.
					activity.lastTimestamp = System.currentTimeMillis();
					activity.initSoundProcessor();
					activity.soundProcessor.start();
					Message message = activity.uiHandler
							.obtainMessage(1);
					activity.uiHandler.sendMessage(message);
					handled = true;
				} catch (Exception e) {
					// A setup failure undoes each step that may have run: pressed state, flag,
					// wake lock (only if held), processor (only if created) and panel. It then
					// toasts and returns false.
					e.printStackTrace();
					view.setPressed(false);
					activity.recordingFlag = false;
					if (activity.wakeLock.isHeld()) {
						activity.wakeLock.release();
					}
					if (activity.soundProcessor != null) {
						activity.soundProcessor.stop();
					}
					activity.recordingContainer.setVisibility(View.INVISIBLE);
					Toast.makeText(activity, R.string.recoding_fail, 
							Toast.LENGTH_SHORT).show();
					handled = false;
				}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
				// getY is relative to the view, so a negative value means the finger is above its
				// top edge.
				if (event.getY() < 0) {
					activity.recordingHint.setText(activity
							.getString(R.string.release_to_cancel));
					activity.recordingHint
							.setBackgroundResource(R.drawable.recording_text_hint_bg);
				} else {
					activity.recordingHint.setText(activity
							.getString(R.string.move_up_to_cancel));
					activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				handled = true;
				break;
		}
			case MotionEvent.ACTION_UP:
				view.setPressed(false);
				activity.recordingContainer.setVisibility(View.INVISIBLE);
				if (activity.soundProcessor.recording) {
					// isHeld guards release, because releasing a wake lock that is not held
					// throws.
					if (activity.wakeLock.isHeld()) {
						activity.wakeLock.release();
					}
					if (event.getY() < 0) {
						// discard the recorded audio.
						activity.soundProcessor.stop();
						activity.uiHandler.removeMessages(1);
					}
					else {
						try {
							// stop recording and send voice file
							long timelen = activity.soundProcessor.getDuration();
							// The duration is treated as milliseconds. Clips over 700 ms are sent
							// with a seconds label rounded down, but never below 1. Example: 900
							// ms gives "1", 2500 ms gives "2", and 700 ms is rejected as too
							// short.
							if (timelen > 700) {
								String timeTextView = timelen < 1000L ? "1"
										: String.valueOf(timelen / 1000L);
								// stop returns the recording's file path, which is passed to
								// sendVoiceMessage along with the seconds label.
								String pathTextView = activity.soundProcessor
										.stop();
								String fileName = pathTextView
										.substring(pathTextView
												.lastIndexOf("/"));

								activity.sendVoiceMessage(pathTextView,
										timeTextView);
								activity.uiHandler.removeMessages(1);
							} else {
								ToastUtils.showToast(
										activity.getApplicationContext(),
										"录音时间太短", Toast.LENGTH_SHORT);
								// A too-short clip is still stopped, and its file is deleted if
								// present, so nothing is sent.
								String pathFnailed = activity.soundProcessor
										.stop();
								File orginalFIle = new File(pathFnailed);
								if (orginalFIle.exists()) {
									orginalFIle.delete();
								}
							}
						} catch (Exception e) {
							// Any failure while stopping or sending shows a send-failed toast; the
							// finally block clears the flag either way.
							e.printStackTrace();
							Toast.makeText(activity,
									"发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT).show();
						} finally {
							activity.recordingFlag = false;
						}

					}
					activity.recordingFlag = false;
					handled = true;
					break;
				} else {
					// A release while nothing is recording only clears the flag.
					activity.recordingFlag = false;
					handled = true;
					break;
				}
			// Any other action, such as ACTION_CANCEL, hides the panel, releases a held wake lock,
			// stops the processor and removes queued message 1. It then returns false.
			default:
				view.setPressed(false);
				activity.recordingContainer.setVisibility(View.INVISIBLE);
				if (activity.wakeLock.isHeld()) {
					activity.wakeLock.release();
				}
				if (activity.soundProcessor != null) {
					activity.soundProcessor.stop();
				}
				activity.uiHandler.removeMessages(1);
				handled = false;
				break;
		}
		// True on a press keeps this listener receiving the rest of the gesture.
		return handled;
	}
}
