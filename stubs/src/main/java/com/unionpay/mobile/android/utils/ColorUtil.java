// Stand-in for UnionPay plugin's ColorUtil: colour lists for pressed / focused / disabled / normal states.
package com.unionpay.mobile.android.utils;

import android.content.res.ColorStateList;

public class ColorUtil {
	public static ColorStateList createColorStateList(int normal, int pressed, int focused, int disabled) {
		return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, { android.R.attr.state_focused }, { -android.R.attr.state_enabled }, {} },
				new int[] { pressed, focused, disabled, normal });
	}
}
