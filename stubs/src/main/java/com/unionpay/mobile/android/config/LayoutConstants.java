// Stand-in for UnionPay plugin's layout constants (pixels).
package com.unionpay.mobile.android.config;

public class LayoutConstants {
	public static int bottomBarHeight = 96;
}
