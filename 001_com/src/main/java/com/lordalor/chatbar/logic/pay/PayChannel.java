package com.lordalor.chatbar.logic.pay;

/** 支付渠道接口 */
public interface PayChannel {
	/** 创建相关订单 */
	public void createOrder(String order);
}
