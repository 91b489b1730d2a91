package com.lordalor.chatbar.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者
 */
public final class SmsObserver extends ContentObserver {
	private Context context;
	private SmsCodeListener listener;

	public SmsObserver(Context context, SmsCodeListener listener, Handler handler) {
		super(handler);
		this.context = context;
		this.listener = listener;
		context.getContentResolver().registerContentObserver(
				InputDialogUtil.SMS_URI, true, this);
	}

	public final void stopObserving() {
		context.getContentResolver().unregisterContentObserver(this);
		InputDialogUtil.onSmsObserverStopped();
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Context context = this.context;
		SmsCodeListener listener = this.listener;
		ContentResolver cr = context.getContentResolver();
		String[] projection = new String[] { "body" };
		// 只查询最近一分钟内的短信
		String where = " date > " + (System.currentTimeMillis() - 60 * 1000);
		Cursor cur = cr.query(Uri.parse("content://sms/"), projection, where,
				null, "date desc");
		if (cur != null && cur.moveToNext()) {
			String smsbody = cur.getString(cur.getColumnIndex("body"));
			if (smsbody.contains("示例公司")) {
				Matcher m = Pattern.compile("[0-9]{4,}").matcher(smsbody);
				if (m.find()) {
					String code = m.group();
					// 在这个方法里获取验证码，回调
					if (listener != null) {
						listener.onCodeReceived(code);
					}
					stopObserving();
				}
			}
		}
		if (cur != null) {
			cur.close();
		}
	}
}
