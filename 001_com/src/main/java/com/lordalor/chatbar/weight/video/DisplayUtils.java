/*
 * Reads the display size in pixels and converts 18 dp to pixels, using the resources' display
 * metrics.
 */
package com.lordalor.chatbar.weight.video;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
	/** 获取屏幕宽度像素 **/
	public static final float getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/** 获取屏幕高度像素 **/
	public static final float getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int getPx18Dp(Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: at density 1.5, 27.5 becomes 27.
		return (int) (18 * scale + 0.5f);
	}
}
