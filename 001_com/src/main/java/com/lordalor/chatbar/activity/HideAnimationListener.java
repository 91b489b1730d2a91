/*
 * When the hide animation ends, runs the base listener's end handling, then removes the control
 * bar from layout with GONE.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener extends AnimationListener {

	private final VideoCropActivity activity;

	HideAnimationListener(VideoCropActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		activity.controlBar.setVisibility(View.GONE);
	}
}
