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
		// The pager takes the height of the page it is about to show, page 0, from its Integer tag.
		// (The container fills that page, so its height only follows the pager's.)
		int viewHight = (Integer) activity.getPagerView(0).getTag();
		if (viewHight != params.height) {
			params.height = viewHight;
			activity.viewPager.setLayoutParams(params);
		}
		// Page 0 is the info page (see getPagerView).
		if (activity.viewPager.getCurrentItem() != 0) {
			activity.viewPager.setCurrentItem(0);
		}
	}
}
