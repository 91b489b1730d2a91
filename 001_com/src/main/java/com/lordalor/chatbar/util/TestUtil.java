/*
 * Defines integer codes 1 through 6, named for login kinds, and a static recordLocation that takes
 * a type code and location parts as plain objects.
 */
package com.lordalor.chatbar.util;

import com.lordalor.chatbar.app.MobileApplication;

public class TestUtil {
	public static final int TYPE_WELCOME_LOGIN = 1;
	public static final int TYPE_WELCOME_THIRD_LOGIN = 2;
	public static final int TYPE_LOGIN = 3;
	public static final int TYPE_THIRD_LOGIN = 4;
	public static final int TYPE_BACK_LOGIN = 5;
	public static final int TYPE_BACK_THIRD_LOGIN = 6;

	public static void recordLocation(int type, Object longitude,
		Object latitude, Object provice, Object city, Object district,
		Object street) {
		MobileApplication.getInstance();
	}
}
