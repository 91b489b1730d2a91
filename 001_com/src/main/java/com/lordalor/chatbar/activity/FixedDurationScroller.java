/*
 * Scroller that replaces every scroll duration with a fixed 5000 milliseconds, whether or not the
 * caller passes a duration, so each scroll it drives runs slowly.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** 滑动速度调慢 */
public final class FixedDurationScroller extends Scroller
{
	final ImageShowActivity	activity;
	/**
	 * Both startScroll overrides read this value, and nothing here changes it after construction.
	 */
	private int             scrollDuration = 5000;  //滑动速度

	public FixedDurationScroller(ImageShowActivity activity, Context context, Interpolator interpolator)
	{
		super(context, interpolator);
		this.activity = activity;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}
}
