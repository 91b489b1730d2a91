/*
 * Reports the selection only if some check or uncheck was accepted and a callback is set;
 * dismisses either way.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

/** 兴趣爱好管理的确认按钮监听器 */
final class InterestConfirmClickListener implements View.OnClickListener {
	final InterestSelectWindow popup;

	InterestConfirmClickListener(InterestSelectWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if(popup.changed) {
			if(popup.callback != null) {
				popup.callback.onInterestsSelected(popup.selectedInterests);
			}
		}
		popup.dismiss();		
	}
}
