/*
 * On page change, refreshes the shown tab's data if it is flagged, then updates the radio buttons.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

final class ChatroomPageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {
	final ChatroomAndGroupActivity2 activity;

	ChatroomPageChangeListener2(ChatroomAndGroupActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		this.activity.refreshTabIfNeeded(this.activity.viewPager.getCurrentItem());
		this.activity.updateRadioButtons();
	}
}
