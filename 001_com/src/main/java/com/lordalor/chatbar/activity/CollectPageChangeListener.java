/*
 * Moves the tab selection to match the ViewPager page: index 0 checks rb_message_chat, index 1
 * checks rb_message_call, and other indices leave the tabs unchanged.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

import com.lordalor.chatbar.R;

final class CollectPageChangeListener extends
		ViewPager.SimpleOnPageChangeListener {

	final CollectFragment fragment;

	CollectPageChangeListener(CollectFragment collectFragment) {
		fragment = collectFragment;
	}

	@Override
	public final void onPageSelected(int position) {
		// Reads the pager's current item rather than the position argument.
		switch (fragment.viewPager.getCurrentItem()) {
		case 0:
			fragment.tabGroup.check(R.id.rb_message_chat);
			break;
		case 1:
			fragment.tabGroup.check(R.id.rb_message_call);
			break;
		}
	}
}
