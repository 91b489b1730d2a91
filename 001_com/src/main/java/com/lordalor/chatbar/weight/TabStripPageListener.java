/*
 * Forwards ViewPager events to the tab strip's optional pageChangeListener and keeps the
 * highlighted tab in step with the pager. Both scrolling and selection call selectTab and then
 * invalidate, so the strip redraws. During a drag, the position ViewPager reports is the page on
 * the left.
 */
package com.lordalor.chatbar.weight;

import android.support.v4.view.ViewPager;

final class TabStripPageListener implements ViewPager.OnPageChangeListener {

	private TabStripPageListener(PagerSlidingTabStrip tabStrip) {
		this.tabStrip = tabStrip;
	}

	TabStripPageListener(PagerSlidingTabStrip tabStrip, byte b) {
		this(tabStrip);
	}

	public final void onPageScrollStateChanged(int state) {
		if (tabStrip.pageChangeListener != null) {
			tabStrip.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		tabStrip.selectTab(position);
		tabStrip.invalidate();
		if (tabStrip.pageChangeListener != null) {
			tabStrip.pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	public final void onPageSelected(int position) {
		if (tabStrip.pageChangeListener != null) {
			tabStrip.pageChangeListener.onPageSelected(position);
		}
		// Here the event is forwarded before the tab updates, the reverse of the order in
		// onPageScrolled.
		tabStrip.selectTab(position);
		tabStrip.invalidate();
	}

	final PagerSlidingTabStrip tabStrip;

}
