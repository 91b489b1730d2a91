/*
 * Gives each thread its own SimpleDateFormat with a year-month-day pattern, because one
 * SimpleDateFormat instance is not safe to share across threads.
 */
package com.lordalor.chatbar.activity.HX;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat>
{
	final CharRoomActivity activity;

	DateFormatThreadLocal(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final SimpleDateFormat initialValue()
	{
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
