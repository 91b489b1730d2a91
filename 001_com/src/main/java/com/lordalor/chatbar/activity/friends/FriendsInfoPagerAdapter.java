/*
 * Pager adapter with exactly two pages whose views come from the activity's getPagerView, so each
 * page is identified by its own view object. Instantiating a page adds that view to the container
 * and destroying it removes the same view; the views stay owned by the activity.
 */
package com.lordalor.chatbar.activity.friends;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FriendsInfoPagerAdapter extends PagerAdapter {

    final FriendsInfoActivity activity;

    FriendsInfoPagerAdapter(FriendsInfoActivity activity) {
        this.activity = activity;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.getPagerView(position));
    }

    @Override
    public final int getCount() {
        return 2;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        View view = activity.getPagerView(position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
