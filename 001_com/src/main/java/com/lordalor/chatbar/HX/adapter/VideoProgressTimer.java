package com.lordalor.chatbar.HX.adapter;

import java.util.Timer;
import java.util.TimerTask;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.R;

/** Timer task of ChatAdapter that shows a video's send progress on the UI thread until it succeeds or fails. */
final class VideoProgressTimer extends TimerTask {
	final ChatAdapter adapter;
	private final boolean hideProgress;
	private final MessageViewHolder holder;
	private final EMMessage message;
	private final Timer timer;

	VideoProgressTimer(ChatAdapter adapter, boolean hideProgress, MessageViewHolder holder, EMMessage message, Timer timer) {
		this.adapter = adapter;
		this.hideProgress = hideProgress;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public void run() {
		adapter.activity.runOnUiThread(new Runnable() {
			public void run() {
				holder.progressBar.setVisibility(hideProgress ? View.GONE : View.VISIBLE);
				holder.progressText.setVisibility(View.VISIBLE);
				holder.progressText.setText(message.progress + "%");
				if (message.status == EMMessage.Status.SUCCESS) {
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					timer.cancel();
				} else if (message.status == EMMessage.Status.FAIL) {
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.VISIBLE);
					Toast.makeText(adapter.activity, adapter.activity.getString(R.string.send_fail)
							+ adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
					timer.cancel();
				}
			}
		});
	}
}
