/*
 * Press-and-hold voice recording for the chat channel. Pressing starts the recorder, holds a wake
 * lock, shows the recording panel and starts the amplitude loop in uiHandler. Moving above the
 * button switches the hint to release-to-cancel. Releasing either cancels, sends the recording, or
 * discards it if it is too short. Any other action stops the recording. Every exit hides the panel
 * and releases the wake lock only if it is held, so a lock is never released twice.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.HX.adapter.VoicePlayer;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.MessageUtils;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class VoiceTouchListener implements View.OnTouchListener {
	
	final ChatChannelActivity activity;
	
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		boolean handled = false;
		switch (event.getAction())
		{
			// Recording needs a mounted SD card.
			case MotionEvent.ACTION_DOWN:
			{
				if (!MessageUtils.isSdcardMounted())
				{
					Toast.makeText(activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
					// Leaves handled false, so the down event is left to the view.
					break;
				}
				
				try
				{
					v.setPressed(true);
					activity.wakeLock.acquire();
					// Any voice message playing is stopped before the recorder starts.
					if (VoicePlayer.isPlaying)
					{
						VoicePlayer.currentPlayer.stopPlayVoice();
					}
					activity.recordingContainer.setVisibility(View.VISIBLE);
					activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
					activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
					activity.voiceChanger.start();
					// Message 1 starts the amplitude loop, which ChannelMessageHandler re-posts
					// every 90 ms while recording.
					activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1));
					handled = true;
				}
				catch (Exception e)
				{
					// A failed start undoes the steps taken so far: pressed state, wake lock,
					// recorder and panel.
					e.printStackTrace();
					v.setPressed(false);
					if (activity.wakeLock.isHeld())
					{
						activity.wakeLock.release();
					}
					
					if (activity.voiceChanger != null)
					{
						activity.voiceChanger.stop();
					}
					
					activity.recordingContainer.setVisibility(View.INVISIBLE);
					Toast.makeText(activity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Negative y means release above the view's top edge.
			case MotionEvent.ACTION_UP:
			{
				v.setPressed(false);
				
				activity.recordingContainer.setVisibility(View.INVISIBLE);
				if (activity.wakeLock.isHeld())
				{ 
					activity.wakeLock.release();
				}
				
				// released above the button: cancel the recording
				if (event.getY() < 0.0F)
				{
					// A cancelled recording is stopped and its loop cleared, and nothing is sent.
					activity.voiceChanger.stop();
					activity.uiHandler.removeMessages(1);
				}
				else
				{
					try
					{
						long duration = activity.voiceChanger.getDuration();
						// Example: 850 passes the 700 minimum and is sent as "1". 2600 gives 2600
						// / 1000 = 2, truncated.
						if (duration > 700L)
						{
							String seconds;
							if (duration < 1000L)
							{
								seconds = "1";
							}
							else
							{
								seconds = String.valueOf(duration / 1000L);
							}
							
							String voicePath = activity.voiceChanger.stop();
							voicePath.substring(voicePath.lastIndexOf("/"));
							// sendVoice gets the full file path and the length text.
							activity.sendVoice(voicePath, seconds);
							activity.uiHandler.removeMessages(1);
						}
						else
						{
							ToastUtils.showToast(activity.getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT);
							// At 700 or less the recording is stopped and its file deleted, so a
							// short clip leaves no file behind.
							String voicePath = activity.voiceChanger.stop();
							File file = new File(voicePath);
							if (file.exists())
							{
								file.delete();
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// Any failure while stopping or sending ends in a toast, and handled is
						// still true.
						Toast.makeText(activity, "发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT).show();
					}
				}
				handled = true;
				break;
			}
			// Only the hint changes, recording continues.
			case MotionEvent.ACTION_MOVE:
			{
				if (event.getY() < 0.0F)
				{
					// The two hint looks match the one set on press, so moving back down restores
					// the start look.
					activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
					activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				}
				else
				{
					activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
					activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				handled = true;
				break;
			}
			default:
			{
				// Any other action, such as ACTION_CANCEL, tears down the recording without
				// sending, and handled stays false.
				v.setPressed(false);
				activity.recordingContainer.setVisibility(View.INVISIBLE);
				if (activity.wakeLock.isHeld())
				{
					activity.wakeLock.release();
				}
				if (activity.voiceChanger != null)
				{
					activity.voiceChanger.stop();
				}
				activity.uiHandler.removeMessages(1);
			}
		}
		// true only for a press that started recording, and for every move and release.
		return handled;
	}
	
	VoiceTouchListener(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
}
