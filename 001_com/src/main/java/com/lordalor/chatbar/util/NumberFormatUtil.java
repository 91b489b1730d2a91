package com.lordalor.chatbar.util;

/** The names under which the lists format distances and chat-coin amounts through DistanceFormatter. */
public final class NumberFormatUtil {

	public static String formatDistance(Double distance) {
		return DistanceFormatter.formatDistance(distance);
	}

	/** Chat coins (liaobi) in yuan: 10 coins are 1 yuan ("1元等于10聊币"). */
	public static String liaobi2rmb(double liaobi) {
		return DistanceFormatter.formatTenth(liaobi);
	}

	public static String liaobi2rmb(String liaobi) {
		return DistanceFormatter.formatDistanceText(liaobi);
	}
}
