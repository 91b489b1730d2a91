/*
 * Handles the filter dialog's buttons: the positive button passes the values at the dialog's
 * current sex, distance and sequence indices to its listener, for example distanceIndex 2 sends 5;
 * every click dismisses the dialog.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;

import com.lordalor.chatbar.R;

final class FilterButtonListener implements View.OnClickListener {
	
	/**
	 * 构造函数
	 * @param dialog
	 */
	FilterButtonListener(FilterDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 实现接口
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_positive_button:
			if (dialog.listener != null) {
				dialog.listener.onConfirm(dialog.sexValues[dialog.sexIndex], dialog.distanceValues[dialog.distanceIndex], dialog.sequenceValues[dialog.sequenceIndex]);
			}
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
	
	/**
	 * 对象成员
	 */
	final FilterDialog dialog;

}
