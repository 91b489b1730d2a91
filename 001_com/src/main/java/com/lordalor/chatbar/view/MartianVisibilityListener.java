/*
 * Hides the martian text with GONE while a call is active and shows it again when the call ends.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.reveiver.PhoneStateCallback;

final class MartianVisibilityListener implements PhoneStateCallback {
	final MartianView owner;

	MartianVisibilityListener(final MartianView martianView) {
		this.owner = martianView;
	}

	@Override
	public void onCallStateChanged(boolean callOn) {
		if (callOn) {
			owner.martianText.setVisibility(View.GONE);
		} else {
			owner.martianText.setVisibility(View.VISIBLE);
		}
	}
}
