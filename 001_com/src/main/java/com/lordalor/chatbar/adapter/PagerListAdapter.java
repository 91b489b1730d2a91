/*
 * Pages a fixed set of views in a ViewPager, in the order of the array passed in. instantiateItem
 * adds the position's view to the container and returns that same view as the page key, and
 * isViewFromObject matches keys by identity. destroyItem removes the view again, so each view is
 * in the container only while its page is live.
 */
package com.lordalor.chatbar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class PagerListAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public PagerListAdapter(View[] viewArr) {
        for (int i = 0; i < viewArr.length; i++) {
            this.views.add(viewArr[i]);
        }
    }

    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView(this.views.get(position));
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = this.views.get(position);
        viewGroup.addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
