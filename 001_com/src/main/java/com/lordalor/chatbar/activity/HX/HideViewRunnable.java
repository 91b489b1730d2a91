/*
 * Hides the follow layout of the StatusResponseCallback's activity. The callback runs this on the
 * UI thread when the status is "1".
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

final class HideViewRunnable implements Runnable {
	private final StatusResponseCallback callback;

	HideViewRunnable(StatusResponseCallback statusResponseCallback) {
		this.callback = statusResponseCallback;
	}

	@Override
	public final void run() {
		this.callback.activity.followLayout.setVisibility(View.GONE); // 隐藏关注按钮
	}
}
