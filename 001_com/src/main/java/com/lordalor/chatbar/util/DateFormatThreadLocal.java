/*
 * Gives each thread its own yyyy-MM-dd formatter, created on first get.
 */
package com.lordalor.chatbar.util;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal {

	@Override
	protected Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
	
}
