package com.lordalor.chatbar.view.observablescrollview;

/** Helpers for views that change with the scroll position. */
public final class ScrollViewUtil {
	private ScrollViewUtil() {
	}

	/** Returns the colour with its alpha set to the given fraction (0 to 1). */
	public static int getColorWithAlpha(float alpha, int baseColor) {
		int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
		return (a << 24) + (baseColor & 0x00ffffff);
	}
}
