// Stand-in for UnionPay plugin's dimensions (pixels).
package com.unionpay.mobile.android.style;

public class Dimens {
	public static int margin = 20, buttonHeight = 88;
}
