/*
 * Orders PoiInfo entries by the string key that BaiduMapByGroupActivity.sortKey builds for each,
 * in natural String order. It takes the activity from PoiSearchResultListener, and each argument
 * is cast to PoiInfo.
 */
package com.lordalor.chatbar.activity.HX;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Comparator;

final class PoiInfoComparator implements Comparator {
	final PoiSearchResultListener outer;

	PoiInfoComparator(PoiSearchResultListener listener) {
		outer = listener;
	}

	public int compare(Object lhs, Object rhs) {
		PoiInfo lhsPoi = (PoiInfo) lhs;
		PoiInfo rhsPoi = (PoiInfo) rhs;
		String lhsKey = BaiduMapByGroupActivity.sortKey(outer.activity, lhsPoi);
		String rhsKey = BaiduMapByGroupActivity.sortKey(outer.activity, rhsPoi);
		return lhsKey.compareTo(rhsKey);
	}
}
