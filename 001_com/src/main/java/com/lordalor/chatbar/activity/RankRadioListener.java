/*
 * Radio listener that turns a checked rank tab into a pager index, 0 for glamour and 1 for wealth,
 * and ignores any other id.
 */
package com.lordalor.chatbar.activity;

import android.widget.RadioGroup;

import com.lordalor.chatbar.R;

final class RankRadioListener implements RadioGroup.OnCheckedChangeListener {
	
		RankRadioListener(RankActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int idx = -1;
			switch (checkedId) {
			case R.id.rb_rank_by_glamour:
				idx = 0;
				break;
			case R.id.rb_rank_by_wealth:
				idx = 1;
				break;
			default:
				break;
			}

			// Only a different page is set; RankPageChangeListener checks the radio back when a
			// page is selected, so re-setting the current page is avoided.
			if (idx != -1 && activity.viewPager.getCurrentItem() != idx) {
				activity.viewPager.setCurrentItem(idx);
			}
		}

		final RankActivity activity;

	}
