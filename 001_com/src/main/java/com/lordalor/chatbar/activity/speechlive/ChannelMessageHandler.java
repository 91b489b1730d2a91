/*
 * Handles messages for the chat channel activity: a message whose what equals the room code sends
 * a convene message with the text in obj, and any other message drives the microphone amplitude
 * loop while a voice recording runs.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.activity.VoiceRecordActivity;

final class ChannelMessageHandler extends Handler {
	
	final ChatChannelActivity activity;
	
	ChannelMessageHandler(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// roomCode is compared at runtime, so it must differ from 1, the amplitude loop's code.
		if (msg.what == activity.roomCode)
		{
			activity.sendConveneMessage(msg.obj.toString());
		}
		else
		{
			// keep refreshing the amplitude icon while recording
			if (activity.voiceChanger.recording)
			{
				VoiceRecordActivity.setAmplitudeIcon(activity.micImage, activity.voiceChanger.takePeak());
				// 0x5a is 90, so message 1 re-posts itself and refreshes the icon about eleven
				// times a second while recording.
				activity.uiHandler.sendMessageDelayed(activity.uiHandler.obtainMessage(1), 0x5aL);
			}
			else
			{
				// Once recording has stopped, queued copies of this message are cleared and the
				// loop ends.
				activity.uiHandler.removeMessages(msg.what);
			}
		}
	}
}
