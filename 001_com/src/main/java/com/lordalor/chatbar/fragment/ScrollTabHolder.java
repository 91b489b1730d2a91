/*
 * Lets a host set a tab page's scroll height and receive list scroll events with the page
 * position.
 */
package com.lordalor.chatbar.fragment;

import android.widget.AbsListView;

public interface ScrollTabHolder {

	public void adjustScroll(int scrollHeight);

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
