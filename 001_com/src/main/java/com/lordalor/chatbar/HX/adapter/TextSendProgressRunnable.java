/*
 * Runs on the UI thread for each timer tick while a message sends. It shows the spinner and a
 * percent label, e.g. progress 40 becomes "40%". When the status becomes SUCCESS or FAIL, it hides
 * both and cancels the timer.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.lordalor.chatbar.R;

import java.util.Timer;

final class TextSendProgressRunnable implements Runnable {
	final TextSendProgressTask task;
	private final InviteLayoutHolder holder;
	private final EMMessage message;
	private final Timer timer;

	TextSendProgressRunnable(TextSendProgressTask task, InviteLayoutHolder holder, EMMessage message, Timer timer) {
		super();
		this.task = task;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public void run() {
		// Visibility is reset every tick, so a row reused mid-send shows progress again.
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.titleView.setVisibility(View.VISIBLE);
		holder.titleView.setText(message.progress + "%");
		// Statuses other than SUCCESS and FAIL fall through, so polling goes on until one of them
		// is reached.
		if (message.status == Status.SUCCESS) {
			holder.progressBar.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);
			timer.cancel();
		} else if (message.status == Status.FAIL) {
			holder.progressBar.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);
			// On failure the row's right icon appears and a toast joins the two string resources.
			holder.rightIcon.setVisibility(View.VISIBLE);
			Toast.makeText(task.adapter.activity, task.adapter.activity.getString(R.string.send_fail) + task.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
			// Cancelling stops all later ticks of this timer.
			timer.cancel();
		}
	}
}
