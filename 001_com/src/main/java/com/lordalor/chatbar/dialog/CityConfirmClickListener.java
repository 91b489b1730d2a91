package com.lordalor.chatbar.dialog;

import android.view.View;

/**
 * On confirm, passes the dialog's selectedCity, which may be null, to the callback if one is set,
 * then dismisses.
 */
final class CityConfirmClickListener implements View.OnClickListener {
	final CitySelectDialog dialog;

	CityConfirmClickListener(CitySelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if(dialog.callback != null) {
			dialog.callback.onCitySelected(dialog.selectedCity);
		}
		dialog.dismiss();
	}
}
