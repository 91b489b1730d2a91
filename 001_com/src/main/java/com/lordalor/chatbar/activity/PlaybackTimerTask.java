/*
 * Timer task that posts message 1 to the progress handler, so the UI work runs on the handler's
 * thread.
 */
package com.lordalor.chatbar.activity;

import java.util.TimerTask;

final class PlaybackTimerTask extends TimerTask {

	private final PreparedListener owner;

	PlaybackTimerTask(PreparedListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.progressHandler.sendEmptyMessage(1);
	}

}
