/*
 * Message handler for ChatSettingActivity. On what code 2130, which ChatSettingLoadCallback sends,
 * it stores the ChatSetBean on the activity and, if the bean is non-null, runs ChatSettingUpdater
 * on the UI thread. Other codes are ignored.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.bean.ChatSetBean;

final class ChatSettingHandler extends Handler {
	final ChatSettingActivity activity;

	ChatSettingHandler(ChatSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2130:
			this.activity.chatSetBean = (ChatSetBean) msg.obj;
			if (this.activity.chatSetBean != null) {
				activity.runOnUiThread(new ChatSettingUpdater(this));
			}

		}
	}
}
