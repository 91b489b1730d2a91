/*
 * Handler for ShareChatroomItemsActivity. Message code 15978 shows a fixed toast, and every other
 * code is ignored.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ShareResultHandler extends Handler {
	final ShareChatroomItemsActivity activity;

	ShareResultHandler(ShareChatroomItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 15978:
			Toast.makeText(activity, "微信不存在", 2000).show();
			break;
		default:
			break;
		}
	}
}
