/*
 * Pager adapter that serves the rank activity's prebuilt page views; each view is itself the key
 * object returned by instantiateItem, which is why isViewFromObject compares by identity.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class RankPagerAdapter extends PagerAdapter {
	
		RankPagerAdapter(RankActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(activity.pages.get(position));
			return activity.pages.get(position);
		}

		final RankActivity activity;

	}
