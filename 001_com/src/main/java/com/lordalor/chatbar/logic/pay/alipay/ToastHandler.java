/*
 * Runs on the owner's thread. what=2 closes payDialog when it exists, and any other message shows
 * msg.obj as a long toast, so those messages need a non-null obj.
 */
package com.lordalor.chatbar.logic.pay.alipay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	/** 所属支付渠道 */
	final AlipayChannel owner;

	ToastHandler(AlipayChannel alipayChannel) {
		owner = alipayChannel;
	}

	/**
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			// 关闭进度条
			if (owner.payDialog != null) {
				owner.payDialog.dismissSafely();
			}
		} else {
			Toast.makeText(owner.activity, msg.obj.toString(),
					Toast.LENGTH_LONG).show();
		}
	}
}
