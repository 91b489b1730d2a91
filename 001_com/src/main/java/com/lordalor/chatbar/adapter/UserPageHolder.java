/*
 * Holds one page's GridView; UserPagerAdapter keeps these in page order and reuses them across
 * rebinds.
 */
package com.lordalor.chatbar.adapter;

import android.widget.GridView;

final class UserPageHolder {
    public GridView gridView;
    final UserPagerAdapter adapter;

    UserPageHolder(UserPagerAdapter userPagerAdapter) {
        this.adapter = userPagerAdapter;
    }
}
