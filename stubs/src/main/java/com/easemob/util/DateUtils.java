// Local replacement of the chat SDK: message time labels.
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	private static final long CLOSE_ENOUGH = 30 * 1000;

	public static String getTimestampString(Date date) {
		Calendar now = Calendar.getInstance(), c = Calendar.getInstance();
		c.setTime(date);
		String pattern;
		if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR))
			pattern = "yyyy年M月d日 HH:mm";
		else if (c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
			pattern = "HH:mm";
		else if (c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1)
			pattern = "昨天 HH:mm";
		else
			pattern = "M月d日 HH:mm";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static boolean isCloseEnough(long time1, long time2) {
		return Math.abs(time1 - time2) < CLOSE_ENOUGH;
	}

	public static String toTimeBySecond(int seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
