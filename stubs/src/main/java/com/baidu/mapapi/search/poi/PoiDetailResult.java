// Stand-in for Baidu's PoiDetailResult: details of one point (none are known here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	public final String uid;
	public PoiDetailResult(String uid) { this.uid = uid; error = ERRORNO.RESULT_NOT_FOUND; }
	public String getUid() { return uid; }
}
