package com.lordalor.chatbar.activity.friends;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FriendsInfoPagerAdapter extends PagerAdapter {

    final FriendsInfoActivity activity;

    FriendsInfoPagerAdapter(FriendsInfoActivity fiactivity) {
        activity = fiactivity;
    }

    public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // getPagerView hands back the same view instances, so removing by position takes out the
        // view that was added.
        viewgroup.removeView(activity.getPagerView(i));
    }

    @Override
    public final int getCount() {
        // Always exactly two pages, both supplied by getPagerView.
        return 2;
    }

    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        View view = activity.getPagerView(i);
        viewgroup.addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the view itself as its key.
        return view == obj;
    }
}
