package com.lordalor.chatbar.dialog;

import android.view.View;

/**
 * Closes the city dialog on cancel without calling its callback.
 */
final class CityCancelClickListener implements View.OnClickListener {
	final CitySelectDialog dialog;

	CityCancelClickListener(CitySelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
