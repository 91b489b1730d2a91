/*
 * Keeps the tab cursor, the radio tabs and the page data in step when the friends pager changes
 * page. It reads and then updates the activity's currentIndex, and it triggers a refresh for the
 * attention or fans page once that page has been loaded before.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lordalor.chatbar.R;

/**
 * 好友ViewPager页切换监听.
 *
 */
final class FriendAndFansPageListener extends ViewPager.SimpleOnPageChangeListener {
    final FriendAndFansActivity activity;

    FriendAndFansPageListener(FriendAndFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        // One slot is the cursor plus an offset on each side. For example, cursorWidth 100 and
        // offset 20 give 140, so moving from page 0 to page 1 slides the cursor from x=0 to x=140.
        int slotWidth = activity.cursorWidth + activity.offset * 2;
        // currentIndex must still hold the old page here, because it is the start point of the
        // slide. It is overwritten right after.
        TranslateAnimation animation = new TranslateAnimation(activity.currentIndex * slotWidth, i * slotWidth, 0, 0);
        activity.currentIndex = i;
        // setFillAfter keeps the cursor at the animation's end position instead of snapping back.
        animation.setFillAfter(true);
        animation.setDuration(300);
        activity.cursor.startAnimation(animation);
        activity.pages.get(i).loadInitialData();
        switch (activity.pager.getCurrentItem()) {
        case 0:
            activity.tabGroup.check(R.id.tx_contacts_attention);
            // The extra refresh runs only when the page was already loaded at least once, so the
            // first visit relies on loadInitialData alone.
            if (activity.currentIndex == 0 && activity.firstTabLoaded) {
                activity.fetchNewFriends();
                activity.pages.get(0).finishRefresh();
            }
            break;
        case 1:
            activity.tabGroup.check(R.id.tx_contacts_fans);
            if (activity.currentIndex == 1 && activity.secondTabLoaded) {
                activity.queryFansUpdateTime();
                activity.pages.get(1).finishRefresh();
            }
            break;
        }
    }
}
