package com.lordalor.chatbar.view.autoviewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** View pager that turns to the next page by itself every few seconds (back to the first after the last), pausing while touched. */
public class AutoScrollViewPager extends ViewPager {
	private static final long INTERVAL = 4000L;
	private boolean autoScroll;
	private final Runnable nextPage = new Runnable() {
		public void run() {
			if (!autoScroll)
				return;
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1)
				setCurrentItem((getCurrentItem() + 1) % count, true);
			postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		removeCallbacks(nextPage);
		postDelayed(nextPage, INTERVAL);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			removeCallbacks(nextPage);
			if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)
				postDelayed(nextPage, INTERVAL);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}
}
