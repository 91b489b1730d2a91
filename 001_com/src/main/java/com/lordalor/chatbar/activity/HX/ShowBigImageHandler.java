/*
 * Carries out ShowBigImage's UI updates on the handler's thread. Message 326 shows the count held
 * in msg.obj, and message 325 closes the activity.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Handler;
import android.os.Message;

final class ShowBigImageHandler extends Handler {
	final ShowBigImage activity;

	ShowBigImageHandler(ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 326:
			int mode = (Integer) msg.obj;
			activity.tv_jishu_daoshu.setText(mode + "");
			break;
		case 325:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
