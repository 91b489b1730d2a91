/*
 * Keeps the activity in step with swipes: each selected page becomes currentTab, the tab
 * indicators are updated, and that tab's data is loaded if needed.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

final class ShareToCirclePageListener extends ViewPager.SimpleOnPageChangeListener {
	
	final ShareToCircleActivity activity;
	
	ShareToCirclePageListener(ShareToCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		activity.checkSelectedTab();
		activity.loadCurrentTabIfNeeded();
	}
}
