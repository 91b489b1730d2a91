/*
 * Keeps the page-indicator dots in step with the pager. When a page is selected, the dot at that
 * index gets the focused drawable and every other dot the unfocused one; scroll callbacks do
 * nothing.
 */
package com.lordalor.chatbar.activity.friends;

import android.support.v4.view.ViewPager;

import com.lordalor.chatbar.R;

/**
 * 改变指示器图标
 */
final class CityPageChangeListener implements ViewPager.OnPageChangeListener {
    final CitytomakefriendsActivity activity;

    CityPageChangeListener(CitytomakefriendsActivity citytomakefriendsActivity) {
        activity = citytomakefriendsActivity;
    }

    @Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int index) {
		for (int i = 0; i < activity.indicatorViews.size(); i++) {

			// Null entries in indicatorViews are skipped. An index past the end of the list leaves
			// every dot unfocused.
			if (index == i) {
				if (activity.indicatorViews.get(i) != null) {
					activity.indicatorViews.get(i).setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
				}

			} else {
				if (activity.indicatorViews.get(i) != null) {
					activity.indicatorViews.get(i).setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
				}

			}

		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}
}
