/*
 * Serves a fixed list of pre-built page views to a ViewPager. Each view is used as its own page
 * key, and pages are added to or removed from the container by position in that list.
 */
package com.lordalor.chatbar.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class FriendAndFansPagerAdapter extends PagerAdapter {
    final FriendAndFansActivity activity;
    /** Pager界面数组. */
    private List<View> views;

    public FriendAndFansPagerAdapter(FriendAndFansActivity activity, List<View> views) {
        this.activity = activity;
        // The caller's list is kept as given; getCount and every position lookup read it directly.
        this.views = views;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));

    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inserts at child index 0 and returns the view itself as the page key, which is why
        // isViewFromObject can be a plain identity check.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
