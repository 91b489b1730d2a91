/*
 * Rebuilds the city spinner each time a province is picked in CitySelectDialog, writing the
 * dialog's shared cityList, cityNames and selectedCity.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.City2;

import java.util.List;

final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final CitySelectDialog dialog;

	ProvinceSelectedListener(CitySelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is 其他: the cities are hidden and both the list and the choice are cleared.
		if(position == 0) {
			dialog.citySpinner.setVisibility(View.INVISIBLE);
			dialog.selectedCity = null;
			dialog.cityList = null;
		} else {
			String provinceName = dialog.provinceNames.get(position);
			dialog.cityList = dialog.cityMap.get(provinceName);
			// A province with no cities is treated like 其他 for display and choice.
			if(dialog.cityList == null || dialog.cityList.size() <= 0){
				dialog.citySpinner.setVisibility(View.INVISIBLE);
				dialog.selectedCity = null;
			} else {
				// cityNames is reused, so it is cleared before refilling to keep its positions
				// aligned with cityList.
				dialog.cityNames.clear();
				for (City2 city : dialog.cityList){
					dialog.cityNames.add(city.cityName);
				}
				dialog.citySpinner.setVisibility(View.VISIBLE);
				dialog.citySpinner.setAdapter(new ArrayAdapter<String>(dialog.context, R.layout.spinner_item, dialog.cityNames));
				// The starting city is reselected only when its province is the one picked;
				// otherwise CitySelectedListener sets the choice.
				if(dialog.selectedCity != null && provinceName.equals(dialog.selectedCity.provinceName)) {
					int cityIndex = dialog.cityNames.indexOf(dialog.selectedCity.cityName);
					if(cityIndex >= 0) {
						dialog.citySpinner.setSelection(cityIndex);
					}
				}
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
