/*
 * Closes the interest window without calling its callback.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

/** 兴趣爱好管理的取消按钮监听器 */
final class InterestCancelClickListener implements View.OnClickListener {
	final InterestSelectWindow popup;

	InterestCancelClickListener(InterestSelectWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
