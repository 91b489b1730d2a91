/*
 * Maps clicks on the four tab items to pager pages 0 to 3 and updates the tab look after each
 * switch; clicks on other views are ignored.
 */
package com.lordalor.chatbar.fragment;

import android.view.View;

import com.lordalor.chatbar.R;

/**
 * 按钮点击事件
 * 
 */
final class TabClickListener implements View.OnClickListener {
	final DynamicListFragment fragment;

	TabClickListener(DynamicListFragment dynamicListFragment) {
		fragment = dynamicListFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			fragment.viewPager.setCurrentItem(0);
			// Called after setCurrentItem, so the tab update follows the page switch.
			fragment.updateTabUi();
			break;
		case R.id.item2:
			fragment.viewPager.setCurrentItem(1);
			fragment.updateTabUi();
			break;
		case R.id.item3:
			fragment.viewPager.setCurrentItem(2);
			fragment.updateTabUi();
			break;
		case R.id.item4:
			fragment.viewPager.setCurrentItem(3);
			fragment.updateTabUi();
			break;
		default:
			break;
		}
	}
}
