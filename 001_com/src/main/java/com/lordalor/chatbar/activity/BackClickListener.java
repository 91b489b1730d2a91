/*
 * Click listener for the top bar's back button that hands the click to the preview activity's
 * onBackPressed, so it acts like the system back key.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * topbar 后退按钮的点击监听
 *
 */
final class BackClickListener implements View.OnClickListener {
	final FFmpegPreviewActivity activity;
	
	BackClickListener(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
