// Stand-in for Baidu's PoiOverlay: holds the POI result shown on a map; nothing is drawn.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.PoiResult;

public class PoiOverlay {
	protected final BaiduMap mBaiduMap;
	private PoiResult result;

	public PoiOverlay(BaiduMap map) { mBaiduMap = map; }
	public void setData(PoiResult r) { result = r; }
	public PoiResult getPoiResult() { return result; }
	public void addToMap() {}
	public void removeFromMap() {}
	public void zoomToSpan() {}
	public boolean onPoiClick(int index) { return false; }
}
