// Stand-in for UnionPay plugin's ScrollListener: told the scroll position of a UPScrollView.
package com.unionpay.mobile.android.upwidget;

public interface ScrollListener {
	void onScroll(int scrollY);
}
