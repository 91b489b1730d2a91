package com.lordalor.chatbar.activity.HX;

import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

import java.util.TimerTask;

/**
 * Runs on the timer thread and only posts to messageHandler, which does the UI work.
 */
final class RecordTimeTask extends TimerTask
{
	final CharRoomActivity activity;

	RecordTimeTask(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// 录音进行中且超过60秒时, 通知结束录音
		if (activity.voiceSendPending)
			try
			{
				long elapsed = System.currentTimeMillis() - activity.recordStartTime;
				// The limit is 60000 ms, 60 s from recordStartTime. While voiceSendPending stays
				// true, what=3 is sent again on every tick.
				if (elapsed >= 60000)
				{
					Message msg = activity.messageHandler.obtainMessage(3);
					activity.messageHandler.sendMessage(msg);
				}
			}
			catch (Exception e)
			{
				LogUtils.e("error run record time ", e);
			}
	}

}
