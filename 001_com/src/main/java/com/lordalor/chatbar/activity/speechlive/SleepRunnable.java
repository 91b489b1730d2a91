/*
 * Blocks the running thread for 500 ms, only logging an interruption.
 */
package com.lordalor.chatbar.activity.speechlive;

final class SleepRunnable implements Runnable {
	
	SleepRunnable()
	{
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
