package com.lordalor.chatbar.activity.HX;

/**
 * Sleeps the running thread for 500 ms; any exception is printed and run ends.
 */
final class SleepRunnable implements Runnable {
	@Override
	public final void run() {
		try {
			Thread.sleep(500L);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
