/*
 * Touch listener set on page grids that UserPagerAdapter.notifyDataSetChanged creates. It returns
 * false, so no event is consumed and the grid's own scrolling and item clicks go ahead.
 */
package com.lordalor.chatbar.adapter;

import android.view.MotionEvent;
import android.view.View;

final class UserTouchListener implements View.OnTouchListener {
    final UserPagerAdapter adapter;

    UserTouchListener(UserPagerAdapter userPagerAdapter) {
        this.adapter = userPagerAdapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
