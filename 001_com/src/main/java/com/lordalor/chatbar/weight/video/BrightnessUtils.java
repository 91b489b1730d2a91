/*
 * Reads and sets screen brightness on a 0–255 scale. The getter reads the system setting; the
 * setter writes the system setting where allowed and always also applies the value to the given
 * activity's own window.
 */
package com.lordalor.chatbar.weight.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public final class BrightnessUtils {

	/**
	 * 获得系统亮度(0--255)
	 * 
	 * @param context
	 * @return 系统当前屏幕亮度值：0-255, 未设置时为 -1
	 */
	public static int getScreenBrightness(Activity context) {
		ContentResolver resolver = context.getContentResolver();
		// The -1 passed here is what comes back when the setting has no stored value.
		return Settings.System.getInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	/**
	 * 设置亮度(0--255)
	 * 
	 * @param context
	 * @param brightness
	 *            0--255
	 */
	public static void setScreenBrightness(Activity context, int brightness) {
		try {
			ContentResolver resolver = context.getContentResolver();
			try {
				Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
						brightness);
			} catch (Exception e) {
				// Without permission to write system settings only this window's brightness changes.
			}
			Window window = context.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// Values of 0 or below are raised to 1, so the window gets a small positive
			// brightness; 0 becomes 1/255, about 0.004.
			if (brightness <= 0) {
				brightness = 1;
			}
			float screenBrightness = brightness;
			// The window expects 0–1, so 128 becomes about 0.502.
			screenBrightness = screenBrightness / 255;
			lp.screenBrightness = screenBrightness;
			window.setAttributes(lp);
		} catch (Exception e) {
			// Any failure while changing the window shows a short toast instead of throwing.
			Toast.makeText(context, "无法改变亮度", Toast.LENGTH_SHORT).show();
		}
	}
}
