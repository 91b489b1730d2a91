/*
 * Passes page selection on to the fragment: a page loads on its first visit, then the tabs and
 * title update.
 */
package com.lordalor.chatbar.fragment;

import android.support.v4.view.ViewPager;

final class HotPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final DynamicListFragment fragment;
    
    HotPageChangeListener(final DynamicListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onPageSelected(int position) {
        // Reads the pager's current item rather than position.
        fragment.refreshIfPending(fragment.viewPager.getCurrentItem());
        fragment.updateTabUi();
    }
}
