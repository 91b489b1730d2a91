// Stand-in for Baidu's BaiduMap (a renderer): holds the map listeners and state; nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	private OnMapClickListener clickListener;
	private boolean myLocationEnabled;
	private LatLng center;

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
		boolean onMapPoiClick(MapPoi mapPoi);
	}

	public void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }
	public OnMapClickListener getOnMapClickListener() { return clickListener; }
	public void setMyLocationEnabled(boolean b) { myLocationEnabled = b; }
	public boolean isMyLocationEnabled() { return myLocationEnabled; }
	public void setCenter(LatLng c) { center = c; }
	public LatLng getCenter() { return center; }
	public void clear() {}
}
