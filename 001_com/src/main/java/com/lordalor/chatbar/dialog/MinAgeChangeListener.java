/*
 * Turns the min-age wheel's slot into the dialog's minAge: slot 0 means no limit (0), and any
 * other slot n gives n + 17, for example slot 1 is 18.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;

/** 最小年龄改变监听器 */
final class MinAgeChangeListener implements OnWheelChangedListener {
	final AgeRangeDialog dialog;

	MinAgeChangeListener(AgeRangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		if(newValue == 0) {
			dialog.minAge = 0;
		} else {
			dialog.minAge = newValue + 18 - 1;
		}
	}
}
