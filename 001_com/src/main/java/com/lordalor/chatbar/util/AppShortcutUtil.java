package com.lordalor.chatbar.util;

import android.content.Context;
import android.content.Intent;

/** Shows the unread count on the launcher icon through the launchers' badge broadcast. */
public final class AppShortcutUtil {

	public static void updateBadge(Context context, Class<?> launcher, String count) {
		int n = 0;
		try {
			n = Integer.parseInt(count);
		} catch (NumberFormatException e) {
			// no count
		}
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", n);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", launcher.getName());
		context.sendBroadcast(intent);
	}

	public static void setBadgeCount(Context context, Class<?> launcher, String count) {
		updateBadge(context, launcher, count);
	}
}
