/*
 * Turns a tab selection into a ViewPager page change, the reverse of CollectPageChangeListener.
 */
package com.lordalor.chatbar.activity;

import android.widget.RadioGroup;

import com.lordalor.chatbar.R;

final class CollectTabCheckListener implements
		RadioGroup.OnCheckedChangeListener {

	final CollectFragment fragment;

	CollectTabCheckListener(CollectFragment collectFragment) {
		fragment = collectFragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int currentId = -1;
		switch (checkedId) {
		case R.id.rb_message_chat:
			currentId = 0;
			break;
		case R.id.rb_message_call:
			currentId = 1;
			break;
		}
		// -1 marks an unrecognised radio id. The current-item check avoids a redundant
		// setCurrentItem, for example when CollectPageChangeListener checked the tab after a
		// swipe.
		if (currentId != -1) {
			if (fragment.viewPager.getCurrentItem() != currentId)
				fragment.viewPager.setCurrentItem(currentId);
		}
	}
}
