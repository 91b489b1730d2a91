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
		View pagerImtem = activity.getPagerView(activity.viewPager.getCurrentItem());
		// Each page view must carry its height as an Integer tag. Without it, unboxing fails.
		int viewHight = (Integer)pagerImtem.getTag();
		if (viewHight == params.height) {
			// setLayoutParams requests a new layout pass.
			activity.viewPager.setLayoutParams(params);
		}
		// Page 1 is the service page (see getPagerView).
		if (activity.viewPager.getCurrentItem() != 1) {
			activity.viewPager.setCurrentItem(1);
		}
	}
}
