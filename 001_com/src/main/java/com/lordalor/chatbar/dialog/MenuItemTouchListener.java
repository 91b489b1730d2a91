/*
 * Touch listener shared by the MenuDialog buttons. It returns false, so the touch is not consumed
 * and the button's click listener still fires.
 */
package com.lordalor.chatbar.dialog;

import android.view.MotionEvent;
import android.view.View;

final class MenuItemTouchListener implements View.OnTouchListener {
	final MenuDialog dialog;

    MenuItemTouchListener (MenuDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (dialog.bridge != null) {
			Integer.parseInt(v.getTag().toString());
		}
		return false;
	}
}
