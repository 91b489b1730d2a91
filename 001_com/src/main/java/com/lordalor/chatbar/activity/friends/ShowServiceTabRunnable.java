package com.lordalor.chatbar.activity.friends;

import android.view.ViewGroup;

final class ShowServiceTabRunnable implements Runnable {
    final FriendsInfoActivity activity;

    ShowServiceTabRunnable(FriendsInfoActivity friendsInfoActivity) {
        activity = friendsInfoActivity;
    }

    @Override
	public void run() {
		ViewGroup.LayoutParams params = activity.viewPager.getLayoutParams();
		// Compares the pager's height with the container's height.
		if (activity.containerLayout.getHeight() == params.height) {
			activity.viewPager.setLayoutParams(params);
		}
		// Page 0 is the info page (see getPagerView).
		if (activity.viewPager.getCurrentItem() != 0) {
			activity.viewPager.setCurrentItem(0);
		}
	}
}
