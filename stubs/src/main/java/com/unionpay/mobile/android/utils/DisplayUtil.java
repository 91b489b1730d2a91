// Stand-in for UnionPay plugin's DisplayUtil: dp to pixels.
package com.unionpay.mobile.android.utils;

import android.content.Context;

public class DisplayUtil {
	public static int dpToPx(Context c, float dp) { return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f); }
}
