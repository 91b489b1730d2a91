/*
 * Handler that starts the activity's search when ShakeSensorListener sends message 10; other codes
 * are ignored.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

final class ShakeHandler extends Handler {
	final EnterKarmaActivity activity;

	ShakeHandler(EnterKarmaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10:
			// 搜索摇一摇
            activity.startSearch();
			break;
		}
	}
}
