/*
 * Stores the City2 at the chosen spinner position as the dialog's selectedCity, or clears it when
 * no city list is loaded.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.activity.City2;

final class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	final CitySelectDialog dialog;

	CitySelectedListener(CitySelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(dialog.cityList == null) {
			dialog.selectedCity = null;
			return;
		}
		// The position indexes cityList directly because the spinner's items come from cityNames,
		// built in the same order.
		dialog.selectedCity = dialog.cityList.get(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {	
	}
}
