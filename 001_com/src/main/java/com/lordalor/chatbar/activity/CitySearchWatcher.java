package com.lordalor.chatbar.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Picks the city whose name was typed into the search box, or clears the choice when none matches. */
final class CitySearchWatcher implements TextWatcher {
	final CityListActivity2 activity;

	CitySearchWatcher(CityListActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.selectedCity = activity.allCities == null ? null : activity.allCities.get(s.toString().trim());
	}
}
