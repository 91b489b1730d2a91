/*
 * Shows the unknown-host message after a failed share. It hides the progress bar and shows the
 * delete button, relabelled to resend. It changes views, so it is posted to the UI thread.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 分享失败的Runnable
 */
final class ShareFailedRunnable2 implements Runnable {
	final ShareToSpaceCallback parent;

	ShareFailedRunnable2(ShareToSpaceCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ToastUtils.showToastRes(parent.activity.getApplicationContext(),
				R.string.unknown_host);
		parent.activity.progressBar.setVisibility(View.GONE);
		parent.activity.deleteButton.setVisibility(View.VISIBLE);
		parent.activity.deleteButton.setText("重新发送");
	}
}
