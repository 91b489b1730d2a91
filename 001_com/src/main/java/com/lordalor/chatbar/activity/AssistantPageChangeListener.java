/*
 * Keeps the activity's tab state in step with the pager. Each swipe records the new tab, updates
 * the tab buttons and loads that tab's content.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

final class AssistantPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ChatroomAssistantActivity activity;

    AssistantPageChangeListener(ChatroomAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.currentTab = position;
        this.activity.updateTabCheck();
        this.activity.loadCurrentTab();
    }
}
