/*
 * Keeps the guide pager's radio-button indicator in step with scrolling, storing the current
 * position in WelcomeActivity.pageIndex.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;

    GuidePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.pageIndex = position;
        // The position is passed to radioGroup.check as a view id, so indicator buttons need ids
        // equal to their page positions.
        activity.radioGroup.check(activity.pageIndex);
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
