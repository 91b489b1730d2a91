/*
 * Keeps currentTab equal to the selected pager page. It refreshes the tab bar first and then calls
 * loadIfNeeded for the new tab.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

/**
 * 当tab切换时的处理
 */
final class TabPageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {
	final ShareChatroomToYinXinActivity activity;

	TabPageChangeListener2(ShareChatroomToYinXinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		activity.currentTab = position;
		activity.updateTabs();
		activity.loadIfNeeded();
	}
}
