/*
 * Handler that shows a fixed toast for message 15978 and ignores every other message.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WeixinMessageHandler extends Handler{
	final BaseActivity activity;

	WeixinMessageHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 15978:
			Toast.makeText(activity, "微信不存在", 2 * 1000).show();
			break;
		default:
			break;
		}
	}
}
