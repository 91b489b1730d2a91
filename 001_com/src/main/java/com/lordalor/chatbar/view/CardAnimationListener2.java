/*
 * Listens to a card's animation. When it ends, it posts a CardAnimationEndTask to the owning view,
 * so recycling happens on a later message-queue pass rather than inside the animation callback.
 */
package com.lordalor.chatbar.view;

import android.view.animation.Animation;

final class CardAnimationListener2 implements Animation.AnimationListener {
	final LikeTanTanView owner;

	private final CardView cardView;

	CardAnimationListener2(final LikeTanTanView tanTanView, final CardView cardView) {
		this.owner = tanTanView;
		this.cardView = cardView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		owner.post(new CardAnimationEndTask(this, cardView));
	}
}
