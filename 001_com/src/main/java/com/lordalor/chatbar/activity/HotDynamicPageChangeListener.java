/*
 * When the user moves to another tab, loads that tab's data if needed and refreshes the tab
 * headers. It reads the pager's current item rather than the index passed in.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

final class HotDynamicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HotMutiDynamicActivity activity;

    HotDynamicPageChangeListener(HotMutiDynamicActivity hotMutiDynamicActivity) {
        super();
        this.activity = hotMutiDynamicActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        activity.loadIfNeeded(activity.viewPager.getCurrentItem());
        activity.updateTabs();
    }
}
