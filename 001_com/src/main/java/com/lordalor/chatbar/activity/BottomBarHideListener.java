/*
 * Finishes hiding the bottom bar: after the inherited fade-end handling runs, the bar is set to
 * GONE so it no longer takes layout space or touches.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * bottombar隐藏的监听
 *
 */
final class BottomBarHideListener extends FadeAnimationListener {
	final FFmpegPreviewActivity activity;
	
	BottomBarHideListener(FFmpegPreviewActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		activity.bottomBar.setVisibility(View.GONE);
	}
}
