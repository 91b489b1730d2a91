/*
 * Keeps the image viewer's "current/total" indicator in step with paging. On each page selection
 * it shows the pager's current item plus one over the image count, so the third of five images
 * gives "3/5".
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener
{
	final ImageShowActivity	activity;

	ImagePageChangeListener(ImageShowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		activity.pageIndicator.setText((activity.viewPager.getCurrentItem() + 1) + "/" + activity.images.size());
	}
}
