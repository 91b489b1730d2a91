/*
 * Press-to-talk handler for the chat's record button. Pressing checks for an SD card, marks a send
 * as pending, takes the wake lock, stops any playing voice, shows the recording hint, stamps
 * recordStartTime, starts the record timer and the recorder, and posts what=1 to messageHandler.
 * Moving above the button switches the hint to release-to-cancel. Releasing hides the overlay. If
 * still recording, it discards the take when released above the button, or sends it when it lasted
 * over 700 ms; shorter files are deleted. Any other action, such as cancel, stops everything and
 * returns false.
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

final class VoiceRecordTouchListener implements View.OnTouchListener
{
	final CharRoomActivity activity;

	VoiceRecordTouchListener(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Returning false on ACTION_DOWN leaves the gesture untaken, so the later moves
				// and the release never reach this listener.
				if (!MessageUtils.isSdcardMounted())
				{
					Toast.makeText(activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT)
							.show();
					return false;
				}

				try
				{
					// The flag and recordStartTime are both set before recording starts, because
					// RecordTimeTask uses them to enforce the 60 s limit.
					activity.voiceSendPending = true;
					v.setPressed(true);
					// 点击录音开始 控制屏幕唤醒
					activity.wakeLock.acquire();
					if (VoicePlayer.isPlaying)
						VoicePlayer.currentPlayer.stopPlayVoice();
					activity.recordingContainer.setVisibility(View.VISIBLE);
					activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
					activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
					// 当前录音开始时间
					activity.recordStartTime = System.currentTimeMillis();
					activity.startRecordTimer();
					activity.voiceEffect.start();
					Message msg = activity.messageHandler.obtainMessage(1);
					// 添加到Looper队列
					activity.messageHandler.sendMessage(msg);
					return true;
				}
				catch (Exception e)
				{
					// The catch undoes each step that may already have run, since any of them
					// could be the one that threw; the wake lock is released only if it is held.
					activity.voiceSendPending = false;
					e.printStackTrace();
					v.setPressed(false);
					if (activity.wakeLock.isHeld())
						activity.wakeLock.release();
					if (activity.voiceEffect != null)
						activity.voiceEffect.stop();
					activity.recordingContainer.setVisibility(View.INVISIBLE);
					Toast.makeText(activity, R.string.recoding_fail, Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			case MotionEvent.ACTION_MOVE:
				// y is relative to the button, so a negative value means the finger is above its
				// top edge.
				if (event.getY() < 0)
				{
					activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
					activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				}
				else
				{
					activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
					activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				return true;
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				activity.voiceSendPending = false;

				activity.recordingContainer.setVisibility(View.INVISIBLE);
				// If the recorder is not recording, the release only resets the pressed state and
				// the overlay; the wake lock is left as it is.
				if (activity.voiceEffect.recording)
				{
					if (activity.wakeLock.isHeld())
						activity.wakeLock.release();
					if (event.getY() < 0)
					{
						// 放弃录音
						activity.voiceEffect.stop();
						// A cancelled take drops pending what=1 messages, just as a sent one does.
						activity.messageHandler.removeMessages(1);
					}
					else
					{
						try
						{
							long length = activity.voiceEffect.getDuration();
							// The length is compared in milliseconds. Over 700 sends; 701 to 999
							// reports "1" second, and longer takes truncate to whole seconds, so
							// 2500 gives "2".
							if (length > 700L)
							{
								String seconds = length < 1000L ? "1" : String.valueOf(length / 1000L);
								String voicePath = activity.voiceEffect.stop();// 获取语音文件路径
								voicePath.substring(voicePath.lastIndexOf("/"));
								activity.sendVoiceMessage(voicePath, seconds);
								activity.messageHandler.removeMessages(1);
							}
							else
							{
								// A too-short take is still stopped, and its file is removed so no
								// partial recording is left behind.
								ToastUtils.showToast(activity.getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT);
								String path = activity.voiceEffect.stop();
								File file = new File(path);
								if (file.exists())
								{
									file.delete();
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							Toast.makeText(activity, "发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT)
									.show();
						}
						finally
						{
							// Clears the pending flag again even when sending threw.
							activity.voiceSendPending = false;
						}
					}
				}
				return true;
			default:
				// Covers ACTION_CANCEL and any other action: the take is stopped without being
				// sent, and returning false ends the handling.
				v.setPressed(false);
				activity.recordingContainer.setVisibility(View.INVISIBLE);
				if (activity.wakeLock.isHeld())
					activity.wakeLock.release();
				if (activity.voiceEffect != null)
					activity.voiceEffect.stop();
				activity.messageHandler.removeMessages(1);
				return false;
		}
	}
}
