package com.lordalor.chatbar.util;

import android.content.Context;

/** Converts density-independent sizes to pixels. */
public final class DimenUtil {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int scaleByDensity(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
