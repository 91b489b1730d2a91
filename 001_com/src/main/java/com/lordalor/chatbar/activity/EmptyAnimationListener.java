/*
 * Animation listener whose start, repeat and end callbacks all do nothing, so attaching it makes
 * an animation run with no follow-up action.
 */
package com.lordalor.chatbar.activity;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
	final EnterKarmaActivity activity;
	
	EmptyAnimationListener(EnterKarmaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationEnd(Animation animation) {}
}
