package com.lordalor.chatbar.view;

import android.support.v4.view.ViewPager;

/**
 * a page viewindicator
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
	/**
	 * bind the viewpager.
	 */
	public void setViewPager(ViewPager view);

	/**
	 * bind the viewpager.
	 * @param initialPosition the current item.
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * according the viewpager's item number to notify datasetchanged.
	 */
	public void notifyDataSetChanged();

	/**
	 * setting the current item.
	 * @param item(choose between 0 and getCount()-1).
	 */
	public void setCurrentItem(int item);

	/**
	 * delegate viewpager page change listener.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
