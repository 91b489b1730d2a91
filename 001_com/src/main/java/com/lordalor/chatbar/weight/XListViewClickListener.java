/*
 * A click listener that passes every click to the list's handleClick.
 */
package com.lordalor.chatbar.weight;

import android.view.View;

final class XListViewClickListener implements View.OnClickListener {

	XListViewClickListener(XListView listView) {
		this.listView = listView;
	}

	public final void onClick(View view) {
		listView.handleClick();
	}

	final XListView listView;
}
