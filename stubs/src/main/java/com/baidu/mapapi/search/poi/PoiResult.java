// Stand-in for Baidu's PoiResult: the points a POI search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> pois;
	public PoiResult(List<PoiInfo> pois) { this.pois = pois == null ? new ArrayList<PoiInfo>() : pois; if (this.pois.isEmpty()) error = ERRORNO.RESULT_NOT_FOUND; }
	public List<PoiInfo> getAllPoi() { return pois; }
	public int getTotalPoiNum() { return pois.size(); }
}
