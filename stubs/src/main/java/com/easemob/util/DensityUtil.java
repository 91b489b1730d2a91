// Local replacement of the chat SDK: unit conversion with the display metrics.
package com.easemob.util;

import android.content.Context;

public class DensityUtil {
	public static int sp2px(Context context, int sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
