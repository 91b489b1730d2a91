/*
 * Stops the notifier's cached ringtone if it is still playing three seconds after starting, and
 * swallows any exception, including interruption.
 */
package com.lordalor.chatbar.app.model;

final class RingtoneStopThread extends Thread {
	final MessageNotifier notifier;

	RingtoneStopThread(MessageNotifier notifier) {
		super();
		this.notifier = notifier;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(3000);
			if (notifier.ringtone.isPlaying())
				notifier.ringtone.stop();
		} catch (Exception e) {

		}
	}
}
