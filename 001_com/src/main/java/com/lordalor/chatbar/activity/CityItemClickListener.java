package com.lordalor.chatbar.activity;

import android.view.View;

/** Confirms the city picked through the search box. */
final class CityItemClickListener implements View.OnClickListener {
	final CityListActivity2 activity;

	CityItemClickListener(CityListActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CityListActivity2.returnSelectedCity(activity);
	}
}
