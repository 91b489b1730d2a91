// Stand-in for Baidu's PoiNearbySearchOption: what to look for around a point.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
	public String keyword;
	public LatLng location;
	public int pageCapacity = 10, pageNum, radius;
	public PoiNearbySearchOption keyword(String k) { keyword = k; return this; }
	public PoiNearbySearchOption location(LatLng l) { location = l; return this; }
	public PoiNearbySearchOption pageCapacity(int n) { pageCapacity = n; return this; }
	public PoiNearbySearchOption pageNum(int n) { pageNum = n; return this; }
	public PoiNearbySearchOption radius(int r) { radius = r; return this; }
}
