// Stand-in for UnionPay plugin's UPScrollView: a ScrollView that reports its scroll position.
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.widget.ScrollView;

public class UPScrollView extends ScrollView {
	private ScrollListener listener;

	public UPScrollView(Context c) { super(c); }
	public void setScrollListener(ScrollListener l) { listener = l; }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) listener.onScroll(t);
	}
}
