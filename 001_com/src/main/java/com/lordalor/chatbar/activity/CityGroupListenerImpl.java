package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.adapter.CityClickCallback;
import com.lordalor.chatbar.bean.City;

/** A city tapped in the province list is chosen and handed back to the calling screen. */
final class CityGroupListenerImpl implements CityClickCallback {
	final CityListActivity2 activity;

	CityGroupListenerImpl(CityListActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(City city) {
		activity.selectedCity = city;
		CityListActivity2.returnSelectedCity(activity);
	}
}
