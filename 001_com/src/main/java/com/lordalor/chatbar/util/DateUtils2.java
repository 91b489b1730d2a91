/*
 * Provides date and duration helpers for chat screens: the date some months back, voice and
 * general duration text, whether a time is today or within some minutes of now, and chat timestamp
 * labels. The day checks compare yyyy-MM-dd strings from a per-thread formatter, so threads never
 * share that instance. All calculations use the device's default time zone.
 */
package com.lordalor.chatbar.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class DateUtils2 {

	/**
	 * 多少个月前的日期
	 * 
	 * @param month
	 * @return
	 */
	public static String getDateMonthsAgo(int month) {
		Date date = new Date();
		int y = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
		int m = Integer.parseInt(new SimpleDateFormat("MM").format(date))
				- month;
		int d = Integer.parseInt(new SimpleDateFormat("dd").format(date));
		if (m <= 0) {
			// Borrows whole years when the month drops to zero or below. With current month 3 and
			// month 5, m = -2, so y drops by 2 / 12 + 1 = 1 and m becomes 12 - 2 = 10; m = 0
			// becomes month 12 of the previous year.
			y = y - ((m * -1) / 12 + 1);
			m = 12 - (m * -1) % 12;
		}
		// 目标月份天数不足时取该月最后一天
		if (d > 28) {
			if (m == 2) {
				// Applies the Gregorian leap rule: divisible by 400, or by 4 but not by 100.
				if (y % 400 == 0 || (y % 4 == 0 && y % 100 != 0)) {
					d = 29;
				} else {
					d = 28;
				}
			} else if ((m == 4 || m == 6 || m == 9 || m == 11) && d == 31) {
				d = 30;
			}
		}
		// Month and day are zero-padded to two digits.
		return new StringBuilder().append(y).append("-")
				.append(m < 10 ? "0" + m : m).append("-")
				.append(d < 10 ? "0" + d : d).toString();
	}

	public static String formatVoiceDuration(long second) {
		// Input is milliseconds. Anything over a minute is capped at 60, otherwise it is floored
		// to whole seconds, so 15,800 gives 15'' and 90,000 gives 60''.
		if (second > 60 * 1000) {
			second = 60;
		} else {
			second = second / 1000;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(second).append("''");
		return sb.toString();
	}

	/**
	 * 如果某个日期是当天返回true,否则返回false
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isSameDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		// Both sides use the per-thread formatter, so the comparison is by calendar date.
		String time = threadLocalDateFormat.get().format(calendar.getTime());
		String dateDay = threadLocalDateFormat.get().format(date);
		if (time.equals(dateDay)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 如果某个日期是当天且在当前时间的几分钟内则返回true,否则返回false
	 * 
	 * @param date
	 * @param minute
	 * @return
	 */
	public static boolean isWithinMinutes(Date date, int minute) {
		boolean isFirst = date == null;
		// A null date counts as the first message and returns true.
		if (isFirst) {
			return true;
		}
		Calendar calendar = Calendar.getInstance();
		String time = threadLocalDateFormat.get().format(calendar.getTime());
		String dateDay = threadLocalDateFormat.get().format(date);
		if (time.equals(dateDay)) {
			long currentTimeMillis = calendar.getTimeInMillis();
			long lastTimeMillis = date.getTime();
			// Counts whole minutes rounded down, so 4 minutes 59 seconds with minute 5 gives 4 and
			// returns true. A later time on the same day gives a negative value and also returns
			// true.
			long valueMinute = (currentTimeMillis - lastTimeMillis) / 60000;
			if (valueMinute < minute) {
				return true;
			} else {
				return false;
			}
		} else {
			// On different days isFirst is false at this point.
			return isFirst;
		}
	}

	/**
	 * 把毫秒转化成{h,'小时},{m,'分钟},{s,''秒}格式的字符串
	 * 
	 * @param second
	 *            如30000 表示30秒
	 * @return
	 */
	public static String formatDuration(long second) {
		// Values below 1 give an empty string, and values below 60 are returned as bare numbers.
		// Larger values are treated as milliseconds, so 60 to 999 give an empty string.
		if (second < 1) {
			return "";
		} else if (second < 60) {
			return String.valueOf(second);
		} else {
			// 3,723,000 ms gives 3723 s, h = 1, m = 2, s = 3 and the text 1h2'3''. Zero parts are
			// left out, so 60,000 gives 1'.
			second = second / 1000;
			int h = (int) (second / 3600);
			int m = (int) ((second - h * 3600) / 60);
			int s = (int) (second - h * 3600 - m * 60);
			StringBuilder sb = new StringBuilder();
			String sh = h > 0 ? h + "h" : "";
			String sm = m > 0 ? m + "\'" : "";
			String ss = s > 0 ? s + "\'\'" : "";
			sb.append(sh).append(sm).append(ss);
			return sb.toString();
		}
	}

	/**
	 * 聊天时间的显示内容(今天/昨天/前天 或 yy-MM-dd HH:mm)
	 * 
	 * @param time
	 *            毫秒
	 * @return
	 */
	public static String formatChatTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date(System.currentTimeMillis());
		Date otherDay = new Date(time);
		// Full calendar dates of today and the two days before are compared. Any other date,
		// including a future one, falls to the full date format.
		int temp = -1;
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		String other = sdf.format(otherDay);
		// Steps back from now one day at a time, so i is how many calendar days ago the message
		// was; a time from yesterday stops at i = 1.
		for (int i = 0; i <= 2; i++) {
			if (sdf.format(cal.getTime()).equals(other)) {
				temp = i;
				break;
			}
			cal.add(Calendar.DAY_OF_MONTH, -1);
		}
		String showTime = null;
		switch (temp) {
		case 0:
			showTime = "今天 " + formatClockTime(time);
			break;
		case 1:
			showTime = "昨天 " + formatClockTime(time);
			break;
		case 2:
			showTime = "前天 " + formatClockTime(time);
			break;
		default:
			showTime = new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(
					time));
			break;
		}
		return showTime;
	}

	/**
	 * 将毫秒转换成 hh:mm的显示内容
	 * 
	 * @param time
	 * @return
	 */
	private static String formatClockTime(long time) {
		// Creates a new formatter per call rather than using the per-thread one.
		return new SimpleDateFormat("HH:mm").format(new Date(time));
	}

	/**
	 * Holds one yyyy-MM-dd formatter per thread, created on first use; isSameDay and
	 * isWithinMinutes read it.
	 */
	private static final ThreadLocal<SimpleDateFormat> threadLocalDateFormat = new DateFormatThreadLocal();

}
