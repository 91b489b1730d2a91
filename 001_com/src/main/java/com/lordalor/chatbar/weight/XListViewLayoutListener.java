/*
 * A one-shot layout listener: after the first global layout it copies contentView's height into
 * contentHeight, then unregisters so later layouts leave that value alone.
 */
package com.lordalor.chatbar.weight;

import android.view.ViewTreeObserver;

final class XListViewLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	XListViewLayoutListener(XListView listView) {
		this.listView = listView;
	}

	public final void onGlobalLayout() {
		listView.contentHeight = listView.contentView.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	final XListView listView;
}
