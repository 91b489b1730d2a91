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
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		activity.pageIndicator.setText((activity.viewPager.getCurrentItem() + 1) + "/" + activity.images.size());
	}
}
