// Stand-in for Baidu's PoiDetailSearchOption: which point to fetch details of.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
	public String uid;
	public PoiDetailSearchOption poiUid(String u) { uid = u; return this; }
}
