/*
 * Cancel button of the exit popup on the settings screen. It only closes the popup and leaves
 * every activity running.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * 退出登录时的系统弹框取消事件
 */
final class DialogDismissClickListener2 implements View.OnClickListener {
	final SystemSetActivity activity;
	DialogDismissClickListener2(SystemSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.exitPopupWindow.dismiss();
	}
}
