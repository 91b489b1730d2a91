/*
 * Sleeps the running thread for 500 ms. An interrupt or any other exception is printed, and run
 * then ends.
 */
package com.lordalor.chatbar.activity.HX;

final class DelayRunnable implements Runnable{
	final ChatGroupActivity activity;

	DelayRunnable(ChatGroupActivity chatGroupActivity) {
		this.activity = chatGroupActivity;
	}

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
