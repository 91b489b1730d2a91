/*
 * Watches list scrolling on the profile screen. When a touch scroll starts it notes the last
 * visible row. When scrolling stops it saves the first visible row in owner.scrollPosition and
 * logs the direction by comparing the two last-visible rows.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.lidroid.xutils.util.LogUtils;

class ListScrollListener implements OnScrollListener
{
	final UserCenterActivity owner;

    ListScrollListener(UserCenterActivity activity)
    {
    	owner = activity;
    }
    
    /**
     * Holds the last visible row at the start of the latest touch scroll, and is 0 until the first
     * one.
     */
    private int lastVisiblePosition = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 暂时没用到
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // TOUCH开始滚动
			lastVisiblePosition = view.getLastVisiblePosition();
			break;
		case OnScrollListener.SCROLL_STATE_IDLE: // 滚动空闲的时刻
			owner.scrollPosition = view.getFirstVisiblePosition();
			// For example, last visible row 12 at touch start and 18 at idle logs downward; equal
			// values are logged as upward.
			if (view.getLastVisiblePosition() > lastVisiblePosition) {
				// 从上往下滚动 
				logScrollDirection(true);
			} else {
				// 从下往上滚动
				logScrollDirection(false);
			}
			break;
		} // end switch
	}
	
	private static void logScrollDirection(boolean isScrollToDown) {
		LogUtils.d("onScrollDirectionChanged isScrollToDown=" + isScrollToDown);
	}
}
