/*
 * Blocks its thread for 500 ms and only logs an interruption. It holds the activity but never
 * reads it.
 */
package com.lordalor.chatbar.activity.speechlive;

final class DelayRunnable implements Runnable {
	
	final ChatChannelActivity activity;
	
	DelayRunnable(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		try
		{
			Thread.sleep(500L);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
