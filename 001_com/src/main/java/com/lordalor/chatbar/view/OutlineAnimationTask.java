/*
 * Drives the outline animation one frame at a time. Progress is the owner's interpolator applied
 * to the remaining fraction of 500 ms, reposted every 16 ms (1000 / 60 in integer math). At 500 ms
 * it sets progress to 0, redraws and calls stop.
 */
package com.lordalor.chatbar.view;

import android.view.animation.AnimationUtils;

final class OutlineAnimationTask implements Runnable {
	final OutlineContainer owner;

	OutlineAnimationTask(final OutlineContainer outlineContainer) {
		this.owner = outlineContainer;
	}

	@Override
	public void run() {
		final long current = AnimationUtils.currentAnimationTimeMillis()
				- owner.startTime;
		final long millis = 500L;
		if (current >= millis) {
			owner.progress = 0F;
			owner.invalidate();
			owner.stop();
			return;
		} else {
			owner.progress = owner.interpolator
					.getInterpolation(1F - current
							/ (float) millis);
			owner.invalidate();
			owner.postDelayed(owner.animationTask, 1000 / 60);
		}
	}
}
