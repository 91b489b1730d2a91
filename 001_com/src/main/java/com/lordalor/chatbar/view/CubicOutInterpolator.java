/*
 * Cubic ease-out that returns 1 + (input - 1)^3; for example, input 0 gives 0, 0.5 gives 0.875 and
 * 1 gives 1.
 */
package com.lordalor.chatbar.view;

import android.view.animation.Interpolator;

/** 三次方缓出插值器 */
final class CubicOutInterpolator implements Interpolator {
	final OutlineContainer owner;

	CubicOutInterpolator(final OutlineContainer outlineContainer) {
		this.owner = outlineContainer;
	}

	@Override
	public float getInterpolation(float input) {
		float x = (input - 1F);
		return 1F + x * x * x;
	}
}
