/*
 * Maps each of the five tab views, item0 to item4, to the pager page with the same index, then
 * asks the activity to update its tab display.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class TabClickListener implements View.OnClickListener
{
	final HotMutiDynamicActivity	activity;

	TabClickListener(HotMutiDynamicActivity paramHotMutiDynamicActivity)
	{
		activity = paramHotMutiDynamicActivity;

	}

	public final void onClick(View paramView)
	{
		switch (paramView.getId())
		{
		case R.id.item0:
			activity.viewPager.setCurrentItem(0);
			// updateTabs is called only after the page has changed, and clicks from any other view
			// id change nothing.
			activity.updateTabs();
			break;
		case R.id.item1:
			activity.viewPager.setCurrentItem(1);
			activity.updateTabs();
			break;
		case R.id.item2:
			activity.viewPager.setCurrentItem(2);
			activity.updateTabs();
			break;
		case R.id.item3:
			activity.viewPager.setCurrentItem(3);
			activity.updateTabs();
			break;
		case R.id.item4:
			activity.viewPager.setCurrentItem(4);
			activity.updateTabs();
			break;
		}
	}
}
