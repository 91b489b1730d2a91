/*
 * Runs on a Timer thread and forwards each tick to the UI thread, where SendProgressUpdater2
 * updates the row for the file being sent.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class FileSendProgressTask extends TimerTask {
	final MessageAdapter adapter;
	private final InviteLayoutHolder holder;
	private final EMMessage message;
	private final Timer timer;

	FileSendProgressTask(final MessageAdapter adapter, InviteLayoutHolder holder, EMMessage message, Timer timer) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public void run() {
		// Views may only be touched on the main thread, so the work is posted through
		// runOnUiThread with the same holder, message and timer.
		adapter.activity.runOnUiThread(new SendProgressUpdater2(this, holder, message, timer));
	}
}
