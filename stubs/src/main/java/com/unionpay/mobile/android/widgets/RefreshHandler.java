// Stand-in for UnionPay plugin's RefreshHandler: a widget that can refresh itself with a new value.
package com.unionpay.mobile.android.widgets;

public interface RefreshHandler {
	void refresh(String value);
}
