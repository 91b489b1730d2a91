package com.lordalor.chatbar.util;

/** The name under which the lists format distances through DistanceFormatter. */
public final class NumberFormatUtil {

	public static String formatDistance(Double distance) {
		return DistanceFormatter.formatDistance(distance);
	}
}
