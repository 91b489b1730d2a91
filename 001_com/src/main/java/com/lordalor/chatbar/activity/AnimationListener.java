package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.view.animation.Animation;

/** Base of the video screens' bar-hiding listeners: does nothing until a subclass acts on the animation's end. */
class AnimationListener implements Animation.AnimationListener {
	final Activity owner;

	AnimationListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
