/*
 * Forwards ViewPager events to the pager's optional pageChangeListener. It stores each scroll's
 * position, offset and pixel offset on the pager before calling transformPages. PullBackAnimator
 * reads scrollPosition to detect the first and last page.
 */
package com.lordalor.chatbar.weight;

import android.support.v4.view.ViewPager;

final class ViewPager3DPageListener implements
		ViewPager.OnPageChangeListener {

	private ViewPager3DPageListener(ViewPager3D pager) {
		this.pager = pager;
	}

	ViewPager3DPageListener(ViewPager3D pager, byte b) {
		this(pager);
	}

	public final void onPageScrollStateChanged(int state) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.onPageScrollStateChanged(state);
		}
		// State 0 is ViewPager's idle state, so the offset is zeroed once the pager settles.
		if (state == 0) {
			pager.scrollOffset = 0.0F;
		}
	}

	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		pager.scrollPosition = position;
		pager.scrollOffset = positionOffset;
		pager.scrollOffsetPixels = positionOffsetPixels;
		pager.transformPages();
	}

	public final void onPageSelected(int i) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.onPageSelected(i);
		}
	}

	final ViewPager3D pager;

}
