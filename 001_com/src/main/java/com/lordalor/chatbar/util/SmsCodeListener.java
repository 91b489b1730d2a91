package com.lordalor.chatbar.util;

public interface SmsCodeListener {
	void onCodeReceived(String code);
}
