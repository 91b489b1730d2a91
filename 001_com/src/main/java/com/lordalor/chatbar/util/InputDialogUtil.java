package com.lordalor.chatbar.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/** Mobile number checks and the wait for the SMS code: a waiting dialog plus an SMS observer that hands the code on. */
public final class InputDialogUtil {
	public static final Uri SMS_URI = Uri.parse("content://sms/");
	private static ProgressDialog dialog;
	private static SmsObserver observer;

	public static boolean isValidMobile(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isValid(String mobile) {
		return isValidMobile(mobile);
	}

	public static boolean isValidPhone(String mobile) {
		return isValidMobile(mobile);
	}

	public static void showInputDialog(Activity activity, SmsCodeListener listener) {
		dismissAll();
		dialog = ProgressDialog.show(activity, null, "正在获取验证码...", true, true);
		observe(activity, listener);
	}

	/** Closes the waiting dialog; the observer keeps waiting for the code. */
	public static void dismissDialog(Context context, SmsCodeListener listener) {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
		observe(context, listener);
	}

	private static void observe(Context context, SmsCodeListener listener) {
		if (observer == null && listener != null)
			observer = new SmsObserver(context, listener, new Handler(Looper.getMainLooper()));
	}

	public static void onSmsObserverStopped() {
		observer = null;
	}

	public static void dismissAll() {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
		if (observer != null) observer.stopObserving();
	}

	public static void release() {
		dismissAll();
	}
}
