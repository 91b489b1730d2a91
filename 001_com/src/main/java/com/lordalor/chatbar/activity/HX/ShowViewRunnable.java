package com.lordalor.chatbar.activity.HX;

import android.view.View;

/**
 * Makes the follow bar visible on the UI thread.
 */
final class ShowViewRunnable implements Runnable {

	private final StatusResponseCallback callback;

	ShowViewRunnable(StatusResponseCallback statusResponseCallback) {
		this.callback = statusResponseCallback;
	}

	@Override
	public final void run() {
		this.callback.activity.followLayout.setVisibility(View.VISIBLE);
		// 显示关注按钮
	}
}
