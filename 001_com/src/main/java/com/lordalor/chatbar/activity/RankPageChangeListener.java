/*
 * Page listener for the rank screen: on each page selection it slides the cursor from the old tab
 * offset to the new one and brings the title and the radio group in line with the page.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import com.lordalor.chatbar.R;

final class RankPageChangeListener implements ViewPager.OnPageChangeListener {
		int currentPage;

		RankPageChangeListener(RankActivity activity) {
			this.activity = activity;
			currentPage = 0;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int currentIndex) {
			// Offsets are page index times tabWidth; going from page 0 to page 1 with a tabWidth
			// of 180 animates x from 0 to 180 over 300 ms, and fillAfter keeps the cursor at the
			// end position.
			int start = currentPage * activity.tabWidth;
			int end = currentIndex * activity.tabWidth;
			currentPage = currentIndex;
			TranslateAnimation animation = new TranslateAnimation(start, end, 0, 0);
			animation.setDuration(300);
			animation.setFillAfter(true);
			activity.cursor.startAnimation(animation);
			switch (currentIndex) {
			case 0:
				activity.setTitle("魅力榜");
				activity.tabGroup.check(R.id.rb_rank_by_glamour);
				break;
			case 1:
				activity.setTitle("财富榜");
				activity.tabGroup.check(R.id.rb_rank_by_wealth);
				break;
			}
		}

		final RankActivity activity;

	}
