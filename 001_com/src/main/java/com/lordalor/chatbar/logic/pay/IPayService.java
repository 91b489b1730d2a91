package com.lordalor.chatbar.logic.pay;

/** A recharge service: creates the order for an amount, starts the payment, closes its dialog and releases itself. */
public interface IPayService {
	void createOrder(String amount);

	void startPay(String amount);

	void dismissDialog();

	void destory();
}
