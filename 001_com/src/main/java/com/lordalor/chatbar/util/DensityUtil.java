package com.lordalor.chatbar.util;

import android.content.Context;

/** Converts dp and sp sizes to pixels. */
public final class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return DimenUtil.dpToPx(context, dp);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
