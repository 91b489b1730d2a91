package com.lordalor.chatbar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** Pager for zoomable pictures: a zoomed picture is dragged first, and the pager turns only at its edge. */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView)
			return v.canScrollHorizontally(-dx);
		return super.canScroll(v, checkV, dx, x, y);
	}
}
