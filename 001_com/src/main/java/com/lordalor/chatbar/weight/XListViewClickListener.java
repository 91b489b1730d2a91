package com.lordalor.chatbar.weight;

import android.view.View;

final class XListViewClickListener implements View.OnClickListener {

	XListViewClickListener(XListView xlistview) {
		listView = xlistview;
	}

	/**
	 * Delegates every click to the list's handleClick.
	 */
	public final void onClick(View view) {
		listView.handleClick();
	}

	final XListView listView;
}
