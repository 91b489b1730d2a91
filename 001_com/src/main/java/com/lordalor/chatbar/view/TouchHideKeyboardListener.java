/*
 * Hides the soft keyboard on any touch and returns false, so the touched view still handles the
 * event itself.
 */
package com.lordalor.chatbar.view;

import android.view.MotionEvent;
import android.view.View;

public final class TouchHideKeyboardListener implements View.OnTouchListener{
	final ConversationListPanel panel;
	public TouchHideKeyboardListener(ConversationListPanel panel){
		this.panel =panel;
	}
	@Override
	public final boolean onTouch(final View view, final MotionEvent event)
	{
		panel.hideKeyboard();
		return false;
	}
}
