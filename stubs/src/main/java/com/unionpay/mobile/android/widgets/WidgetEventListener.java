// Stand-in for UnionPay plugin's WidgetEventListener: told when a widget produces a value.
package com.unionpay.mobile.android.widgets;

public interface WidgetEventListener {
	void onWidgetEvent(RefreshHandler handler, String value);
}
