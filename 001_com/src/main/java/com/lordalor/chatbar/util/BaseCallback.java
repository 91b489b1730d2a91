package com.lordalor.chatbar.util;

public class BaseCallback {

	public void onDone() {
	}
}
