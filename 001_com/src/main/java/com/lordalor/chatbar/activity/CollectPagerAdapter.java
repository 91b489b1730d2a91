/*
 * Serves a fixed list of already-inflated views to a ViewPager, adding them to the container and
 * removing them as pages are created and destroyed.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class CollectPagerAdapter extends PagerAdapter {
	final CollectFragment fragment;
	/** Tab页面列表 */
	private List<View> pageViews;
	
	public CollectPagerAdapter(CollectFragment collectFragment,
			List<View> views) {
		fragment = collectFragment;
		pageViews = views;
	}

	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView(pageViews.get(position));
	}

	public final int getCount() {

		return pageViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The view itself is returned as the page key, which lets isViewFromObject compare by
		// identity.
		container.addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
}
