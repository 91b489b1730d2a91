// Stand-in for UnionPay plugin's order modes.
package com.unionpay.mobile.android.views.order;

public enum OrderModes {
	SIMPLE(0), FULL(1);
	private final int value;
	OrderModes(int v) { value = v; }
	public int intValue() { return value; }
}
