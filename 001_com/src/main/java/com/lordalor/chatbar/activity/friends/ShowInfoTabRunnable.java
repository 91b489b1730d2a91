package com.lordalor.chatbar.activity.friends;

import android.view.View;
import android.view.ViewGroup;

final class ShowInfoTabRunnable implements Runnable {

    final FriendsInfoActivity activity;

    ShowInfoTabRunnable(FriendsInfoActivity friendsInfoActivity) {
        activity = friendsInfoActivity;
    }

    @Override
	public void run() {
		ViewGroup.LayoutParams params = activity.viewPager.getLayoutParams();
		// The pager takes the height of the page it is about to show, page 1.
		View pagerImtem = activity.getPagerView(1);
		// Each page view must carry its height as an Integer tag. Without it, unboxing fails.
		int viewHight = (Integer)pagerImtem.getTag();
		if (viewHight != params.height) {
			params.height = viewHight;
			// setLayoutParams requests a new layout pass.
			activity.viewPager.setLayoutParams(params);
		}
		// Page 1 is the service page (see getPagerView).
		if (activity.viewPager.getCurrentItem() != 1) {
			activity.viewPager.setCurrentItem(1);
		}
	}
}
