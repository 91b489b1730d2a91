/*
 * Locate button: takes the application's current location and, if it holds a usable value, shows
 * the progress bar and starts a nearby POI search around it with the activity's keyword.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.lordalor.chatbar.app.MobileApplication;

final class LocateClickListener implements View.OnClickListener {
	final BaiduMapByGroupActivity activity;

	LocateClickListener(BaiduMapByGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.currentLocation = MobileApplication.getInstance()
				.getLocation();
		// The search runs only when the latitude differs from Double.MIN_VALUE and the longitude
		// differs from -319.1. Otherwise the click does nothing.
		if ((activity.currentLocation.getLatitude() != Double.MIN_VALUE)
				&& (activity.currentLocation.getLongitude() != -319.1)) {
			activity.locateLayout.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.currentLatLng = new LatLng(
					activity.currentLocation.getLatitude(),
					activity.currentLocation.getLongitude());
			// Asks for the first page of up to 30 results within 2000 m.
			activity.poiSearch.searchNearby(new PoiNearbySearchOption()
					.keyword(activity.keyword)
					.location(activity.currentLatLng).pageCapacity(30)
					.pageNum(1).radius(2000));
		}
	}
}
