/*
 * When the animator it listens to ends, it starts a new animateBack; cancelling also counts as
 * ending, so a cancel leads straight to a restart. Its other callbacks do nothing.
 */
package com.lordalor.chatbar.weight;

import com.nineoldandroids.animation.Animator;

final class PullBackAnimatorListener implements Animator.AnimatorListener {

	PullBackAnimatorListener(PullBackAnimator pullBack) {
		this.pullBack = pullBack;
	}

	public final void onAnimationCancel(Animator animator) {
	}

	public final void onAnimationEnd(Animator animator) {
		pullBack.animateBack();
	}

	public final void onAnimationRepeat(Animator animator) {
	}

	public final void onAnimationStart(Animator animator) {
	}

	final PullBackAnimator pullBack;
}
