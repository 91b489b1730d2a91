/*
 * Map overlay of POI markers. Tapping a marker starts a detail search on the activity's poiSearch
 * for that POI's uid.
 */
package com.lordalor.chatbar.activity.HX;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;

final class PoiClickOverlay extends PoiOverlay {
	final BaiduMapByGroupActivity activity;

	public PoiClickOverlay(BaiduMapByGroupActivity activity,
			BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = activity;
	}

	@Override
	public boolean onPoiClick(int index) {
		super.onPoiClick(index);
		// The index selects the POI from the overlay's own current result list, the same list the
		// markers were drawn from.
		PoiInfo poi = getPoiResult().getAllPoi().get(index);
		activity.poiSearch.searchPoiDetail(new PoiDetailSearchOption()
				.poiUid(poi.uid));
		return true;
	}
}
