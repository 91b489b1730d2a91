/*
 * Animates a ViewPager3D's over-scroll offset back to zero. animateBack drives the pull property,
 * so each frame calls setPull, which stores the offset and makes the pager re-transform its pages.
 * access$500 tells whether the pull points past the first or last page.
 */
package com.lordalor.chatbar.weight;

import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

final class PullBackAnimator {

	private PullBackAnimator(ViewPager3D pager) {
		this.pager = pager;
	}

	PullBackAnimator(ViewPager3D pager, byte b) {
		this(pager);
	}

	/**
	 * 回弹动画正在运行时先取消再重新开始,否则直接开始
	 */
	static void access$400(PullBackAnimator pullBack) {
		if (pullBack.animator != null && pullBack.animator.isRunning()) {
			// Cancelling also ends the animator, so this listener immediately starts a fresh
			// pull-back from wherever the offset stopped.
			pullBack.animator.addListener(new PullBackAnimatorListener(pullBack));
			pullBack.animator.cancel();
		} else {
			pullBack.animateBack();
		}
	}

	/**
	 * 是否在第一页向前拉或在最后一页向后拉
	 */
	static boolean access$500(PullBackAnimator pullBack) {
		// For example, on page 0 with pullOffset -0.2 this is true; on the last page it is true
		// only for a positive offset.
		return pullBack.pager.scrollPosition == 0 && pullBack.pullOffset < 0.0F
				|| pullBack.pager.getAdapter() != null
				&& pullBack.pager.getAdapter().getCount() - 1 == pullBack.pager.scrollPosition
				&& pullBack.pullOffset > 0.0F;
	}

	final void animateBack() {
		animator = ObjectAnimator.ofFloat(this, "pull", new float[] {
				pullOffset, 0.0F });
		animator.setInterpolator(new DecelerateInterpolator());
		float distance = Math.abs(0.0F - pullOffset);
		// Duration scales with the distance to zero: an offset of 0.5 with
		// overscrollAnimationDuration 400 gives 200.
		animator.setDuration((long) (distance * pager.overscrollAnimationDuration));
		animator.start();
	}

	/**
	 * "pull" 属性的 setter,由 ObjectAnimator 通过反射调用
	 */
	public final void setPull(float offset) {
		pullOffset = offset;
		pager.transformPages();
	}

	float pullOffset;
	Animator animator;
	final ViewPager3D pager;

}
