/*
 * A Handler that ignores every message it receives, holding the owning AlipayChannel only as a
 * field.
 */
package com.lordalor.chatbar.logic.pay.alipay;

import android.os.Handler;
import android.os.Message;

final class QuietHandler extends Handler {
	/** 所属支付渠道 */
	final AlipayChannel owner;

	QuietHandler(AlipayChannel alipayChannel) {
		owner = alipayChannel;
	}

	/**
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
	}
}
