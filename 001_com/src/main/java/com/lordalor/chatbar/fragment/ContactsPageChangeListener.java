/*
 * Keeps the contacts screen in step with its pager: each page change slides the cursor indicator,
 * loads the new page's local data, sets the title and checked tab, and may refresh the page.
 */
package com.lordalor.chatbar.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

/**
 * 页卡滑动事件
 * 
 */
final class ContactsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final com.lordalor.chatbar.fragment.ContactsFragment fragment;

	ContactsPageChangeListener(
	com.lordalor.chatbar.fragment.ContactsFragment contactsFragment) {
		fragment = contactsFragment;
	}

	@Override
	public final void onPageSelected(int position) {
		// One tab step is the cursor width plus its offset on both sides; for example, width 100
		// and offset 20 give 140, so moving from page 0 to page 1 slides from 0 to 140 pixels.
		int one = fragment.cursorWidth + 2 * fragment.cursorOffset;
		Animation animation = new TranslateAnimation(fragment.currentPage * one, one * position,
				0, 0);
		// Updated only after the animation is built, because the old value supplies the start
		// position.
		fragment.currentPage = position;
		animation.setFillAfter(true);
		animation.setDuration(300);
		fragment.cursorView.startAnimation(animation);
		fragment.pages.get(position).getLocalData();
		switch (fragment.viewPager.getCurrentItem()) {
		case 0: // 关注
			fragment.titleView.setText("关注");
			fragment.tabGroup.check(R.id.tx_contacts_attention);
			
			if(fragment.currentPage==0&&ContactsFragment.refreshOnResume){
				fragment.pages.get(0).refresh();
			}
			
			break;
		case 1: // 粉丝
			fragment.tabGroup.check(R.id.tx_contacts_fans);
			fragment.titleView.setText("粉丝");
			boolean isFans = MobileApplication.getInstance().getPrefsHelper().isFans();
			if(fragment.currentPage==1&&isFans){
				fragment.pages.get(1).refresh();
			}
			break;
		default:
			break;
		}
	}
}
