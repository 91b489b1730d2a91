/*
 * Watches the phone's SMS content provider to take a verification code from a message that has
 * just arrived. startGetSmsFromPhone replaces any running watcher with a new SmsObserver, which
 * registers itself when it is built. On each change, the observer reads the newest message from
 * the last 60 seconds. If that message holds a fixed marker text, it passes the first run of four
 * or more digits to the listener and unregisters.
 */
package com.lordalor.chatbar.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsUtil {
	private static final Uri SMS_INBOX = Uri.parse("content://sms/");
	private static SmsObserver smsObserver;
	
	public static interface OnVerificationReceivedListener {
		void onVerificationReceiverd(String verification);
	}
	
	public static void startGetSmsFromPhone(Context context,
			OnVerificationReceivedListener onVerificationReceivedListener) {
		// 重复启动，先停止先一个的监听
		stopGetSmsFromPhone();
		// new Handler() binds to the calling thread's Looper, so onChange is delivered on that
		// thread.
		smsObserver = new SmsObserver(context, onVerificationReceivedListener, new Handler());
	}

	public static void stopGetSmsFromPhone() {
		if (smsObserver != null) {
			smsObserver.stopGetSmsFromPhone();
		}
	}

	/***
	 * 监听短信数据库
	 */
	public static class SmsObserver extends ContentObserver {
		private Context context;
		private OnVerificationReceivedListener onVerificationReceivedListener;

		public SmsObserver(Context context, OnVerificationReceivedListener onVerificationReceivedListener, Handler handler) {
			super(handler);
			this.context = context;
			this.onVerificationReceivedListener = onVerificationReceivedListener;
			// Passing true also reports changes to rows under this URI.
			this.context.getContentResolver().registerContentObserver(SMS_INBOX, true, this);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			getSmsFromPhone(context, onVerificationReceivedListener);
		}

		private void getSmsFromPhone(Context context,
				OnVerificationReceivedListener onVerificationReceivedListener) {
			ContentResolver contentResolver = context.getContentResolver();
			// 只检测body这一列
			String[] projection = new String[] { "body" };
			// 只读取60秒内的短信
			String selection = " date > " + (System.currentTimeMillis() - 60 * 1000);
			// 按时间倒序读取短信数据库
			Cursor cursor = contentResolver.query(SMS_INBOX, projection, selection, null, "date desc");
			String body;
			// Only the newest row is checked, so an older matching message is ignored.
			if (cursor != null && cursor.moveToNext()) {
				body = cursor.getString(cursor.getColumnIndex("body")); // 获取短信内容
				if (body.contains("示例公司")) { // 判断是否是目标短信
					// 正则表达式匹配所有4位以上的数字
					Pattern pattern = Pattern.compile("[0-9]{4,}");
					Matcher matcher = pattern.matcher(body);

					if (matcher.find()) {
						String res = matcher.group();
						if (onVerificationReceivedListener != null) {
							onVerificationReceivedListener.onVerificationReceiverd(res);
						}
						stopGetSmsFromPhone(); // 获取到验证码则停止
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		public void stopGetSmsFromPhone() {
			context.getContentResolver().unregisterContentObserver(this);
			smsObserver = null;
		}

	}
}
