/*
 * Keeps the tab state in step with ViewPager swipes: the selected page becomes currentTab, then
 * refreshTab and updateRadioButtons read it.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

final class ChatroomPageChangeListener3 extends ViewPager.SimpleOnPageChangeListener {

	final ChatroomListActivity activity;

	ChatroomPageChangeListener3(ChatroomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int i) {
		activity.viewPager.postInvalidate();
		activity.currentTab = i;
		activity.refreshTab();
		activity.updateRadioButtons();
	}
}
