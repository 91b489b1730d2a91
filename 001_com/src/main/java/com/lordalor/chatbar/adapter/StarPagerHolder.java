/*
 * Keeps a page's GridView in the page view's tag, so a recycled page needs no lookup.
 */
package com.lordalor.chatbar.adapter;

import android.widget.GridView;

final class StarPagerHolder {
    GridView gridView;
    final StarPagerAdapter adapter;

    StarPagerHolder(StarPagerAdapter starPagerAdapter) {
        this.adapter = starPagerAdapter;
    }
}
