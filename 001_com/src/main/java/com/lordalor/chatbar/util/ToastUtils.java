package com.lordalor.chatbar.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 管理类
 */
public final class ToastUtils {
	
	private static Toast toast;
	
	public static void showToastRes(Context context, int resid) {
		if (context!=null) {
			String string = context.getResources().getString(resid);
			showToast(context, string, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 显示
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void showToast(Context context, CharSequence text, int duration) {
		if (text != null) {
			if (toast != null) {
				toast.cancel();
				toast = null;
			}
			toast = Toast.makeText(context, text, duration);
			toast.show();
		}
	}

	public static void showToastResShort(Context context, int resid) {
		String string = context.getResources().getString(resid);
		showToast(context, string, Toast.LENGTH_SHORT);
	}


	public static void showShort(Context context, CharSequence text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}
}
