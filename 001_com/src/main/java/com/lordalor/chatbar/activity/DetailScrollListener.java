/*
 * Shows the floating hover bar once the list's first row has scrolled fully out of view and hides
 * it when that row comes back. The activity's pendingRefresh field records whether the bar is
 * currently shown.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 当顶部控件滑出屏幕时悬浮老子的分类栏
 */
final class DetailScrollListener implements AbsListView.OnScrollListener {
    final FriendsDynamicDetailActivityNew activity;

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem going from 0 to 1 shows the bar and sets the flag, 2 or 3
        // change nothing, and a return to 0 hides it, so visibility is set only on a change.
        if (firstVisibleItem > 0) {
            if (!activity.pendingRefresh) {
                activity.hoverBar.setVisibility(View.VISIBLE);
                activity.pendingRefresh = true;
            }
        } else if (activity.pendingRefresh) {
            activity.hoverBar.setVisibility(View.GONE);
            activity.pendingRefresh = false;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {}

    DetailScrollListener(FriendsDynamicDetailActivityNew activity) {
        super();
        this.activity = activity;
    }
}
