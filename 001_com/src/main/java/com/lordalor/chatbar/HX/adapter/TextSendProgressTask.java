/*
 * A TimerTask that, on each tick, posts a TextSendProgressRunnable to the UI thread to refresh a
 * sending row.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class TextSendProgressTask extends TimerTask {
	final MessageAdapter adapter;
	private final InviteLayoutHolder holder;
	private final EMMessage message;
	private final Timer timer;

	TextSendProgressTask(final MessageAdapter adapter, InviteLayoutHolder holder, EMMessage message, Timer timer) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public void run() {
		// The timer thread cannot touch views, so each tick hands the holder, message and timer to
		// the main thread.
		adapter.activity.runOnUiThread(new TextSendProgressRunnable(this, holder, message, timer));
	}
}
