/*
 * After the inherited fade-end handling, sets the top bar to GONE so the faded bar stops taking
 * layout space and touches.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * topbar隐藏的监听
 *
 */
final class TopBarHideListener extends FadeAnimationListener {
	final FFmpegPreviewActivity activity;
	
	TopBarHideListener(FFmpegPreviewActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		activity.topBar.setVisibility(View.GONE);
	}
}
