/*
 * Loads the newly shown page's data if it still needs loading, then updates the tab buttons to
 * match.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

final class ChatroomPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ChatroomAndGroupActivity activity;

    ChatroomPageChangeListener(ChatroomAndGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Reads the pager's current item rather than the position argument; both name the page
        // just selected.
        this.activity.loadTabIfNeeded(this.activity.viewPager.getCurrentItem());
        this.activity.updateTabChecks();
    }
}
