/*
 * A TimerTask that, on each tick, posts a VideoSendProgressRunnable to the UI thread with the
 * spinner choice, row holder, message and timer.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class VideoSendProgressTask extends TimerTask { // 更新UI
	final MessageAdapter adapter;
	private final boolean hideProgress;
	private final InviteLayoutHolder holder;
	private final EMMessage message;
	private final Timer timer;

	VideoSendProgressTask(final MessageAdapter adapter, boolean hideProgress, InviteLayoutHolder holder, EMMessage message, Timer timer) {
		super();
		this.adapter = adapter;
		this.hideProgress = hideProgress;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public void run() {
		// Posting through runOnUiThread is required because the tick runs on the Timer's own
		// thread.
		adapter.activity.runOnUiThread(new VideoSendProgressRunnable(this, hideProgress, holder, message, timer));
	}
}
