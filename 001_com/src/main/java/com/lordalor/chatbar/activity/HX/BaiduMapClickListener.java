/*
 * Turns a tap on the map into a nearby POI search around the tapped point, using the activity's
 * shared poiSearch and keyword.
 */
package com.lordalor.chatbar.activity.HX;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

final class BaiduMapClickListener implements BaiduMap.OnMapClickListener {
	final BaiduMapByGroupActivity activity;

	BaiduMapClickListener(BaiduMapByGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Asks for the first page of up to 30 results within 5000 m of the tap. The locate button
		// uses 2000 m instead.
		activity.poiSearch.searchNearby(new PoiNearbySearchOption()
				.keyword(activity.keyword).location(latLng).pageCapacity(30)
				.pageNum(1).radius(5000));
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Taps on the map's own POI icons start no search.
		return true;
	}
}
