/*
 * Confirm button of the exit popup on the settings screen. It closes the popup first, then
 * finishes every activity in the stack.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.util.ActivityStack;

/**
 * 退出登录时的系统弹框确认事件
 */
final class DialogConfirmClickListener implements View.OnClickListener {
	final SystemSetActivity activity;
	DialogConfirmClickListener(SystemSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.exitPopupWindow.dismiss();
		// 所有页面全部退出
		ActivityStack.finishAll();
	}
}
