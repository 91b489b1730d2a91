package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.EMCallBack;

/** Download callback of a received voice message in ChatAdapter: hides the spinner and redraws the list on success. */
final class VoiceDownloadCallback implements EMCallBack {
	final ChatAdapter adapter;
	private final MessageViewHolder holder;

	VoiceDownloadCallback(ChatAdapter adapter, MessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onError(int code, String error) {
		adapter.activity.runOnUiThread(new Runnable() {
			public void run() {
				holder.progressBar.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new Runnable() {
			public void run() {
				holder.progressBar.setVisibility(View.INVISIBLE);
				adapter.notifyDataSetChanged();
			}
		});
	}
}
