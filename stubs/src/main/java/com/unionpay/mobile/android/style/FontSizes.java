// Stand-in for UnionPay plugin's font sizes (sp).
package com.unionpay.mobile.android.style;

public class FontSizes {
	public static float normal = 16f;
}
