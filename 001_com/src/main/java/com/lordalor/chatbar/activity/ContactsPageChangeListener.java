package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import com.lordalor.chatbar.R;

/** Page change on the contact picker: slides the tab cursor, checks the tab and loads the page's data. */
final class ContactsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final FriendAndFansActivity activity;

	ContactsPageChangeListener(FriendAndFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int i) {
		int step = activity.cursorWidth + activity.offset * 2;
		TranslateAnimation animation = new TranslateAnimation(activity.current * step, i * step, 0, 0);
		activity.current = i;
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.cursor.startAnimation(animation);
		activity.tabs.check(i == 0 ? R.id.tx_contacts_attention : R.id.tx_contacts_fans);
		activity.pages.get(i).getLocalData();
	}
}
