package com.lordalor.chatbar.weight.video;

import android.view.animation.Animation;

/** Animation listener of the video controls with empty callbacks; subclasses override the ones they need. */
class ViewAnimationListener implements Animation.AnimationListener {
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
