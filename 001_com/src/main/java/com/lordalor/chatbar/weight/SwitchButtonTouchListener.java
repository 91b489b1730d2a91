/*
 * A touch listener that always returns false, so no touch is consumed and the view handles every
 * event itself.
 */
package com.lordalor.chatbar.weight;

import android.view.MotionEvent;
import android.view.View;

final class SwitchButtonTouchListener implements View.OnTouchListener {

	SwitchButtonTouchListener(SwitchButton button) {
		this.button = button;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	final SwitchButton button;
}
