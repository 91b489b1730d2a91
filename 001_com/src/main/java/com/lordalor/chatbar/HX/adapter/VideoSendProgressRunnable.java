/*
 * Runs on the UI thread on each timer tick during a video transfer. The percent label always
 * shows, e.g. progress 75 gives "75%". The spinner shows only when hideProgress is false. On
 * SUCCESS or FAIL it hides both and cancels the timer. Failure also shows the right icon and a
 * toast.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.lordalor.chatbar.R;

import java.util.Timer;

final class VideoSendProgressRunnable implements Runnable {
	final VideoSendProgressTask task;
	private final boolean hideProgress;
	private final InviteLayoutHolder holder;
	private final EMMessage message;
	private final Timer timer;

	VideoSendProgressRunnable(VideoSendProgressTask task, boolean hideProgress, InviteLayoutHolder holder, EMMessage message, Timer timer) {
		super();
		this.task = task;
		this.hideProgress = hideProgress;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public void run() {
		// hideProgress is fixed when the task is made, so every tick applies the same spinner
		// choice.
		if (hideProgress) {
			holder.progressBar.setVisibility(View.GONE);
		} else {
			holder.progressBar.setVisibility(View.VISIBLE);
		}

		holder.titleView.setVisibility(View.VISIBLE);
		holder.titleView.setText(message.progress + "%");
		// Any other status keeps the label visible and lets the timer fire again.
		if (message.status == Status.SUCCESS) {
			// 如果传输成功，取消进度，取消传输timer
			holder.progressBar.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);

			// Cancelling here ends the polling.
			timer.cancel();
		} else if (message.status == Status.FAIL) {
			holder.progressBar.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);
			holder.rightIcon.setVisibility(View.VISIBLE);

			Toast.makeText(task.adapter.activity, task.adapter.activity.getString(R.string.send_fail) + task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
			// The timer is cancelled after the toast, so the failure toast appears once per
			// transfer.
			timer.cancel();
		}

	}

}
