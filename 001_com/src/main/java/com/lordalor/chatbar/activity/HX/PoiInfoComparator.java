package com.lordalor.chatbar.activity.HX;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Comparator;

final class PoiInfoComparator implements Comparator {
	final PoiSearchResultListener outer;

	PoiInfoComparator(PoiSearchResultListener listener) {
		outer = listener;
	}

	/**
	 * Points of interest are ordered by comparing their sortKey strings. Arguments that are not
	 * PoiInfo throw ClassCastException.
	 */
	public int compare(Object obj, Object obj1) {
		PoiInfo poiinfo = (PoiInfo) obj;
		PoiInfo poiinfo1 = (PoiInfo) obj1;
		String s = BaiduMapByGroupActivity.sortKey(outer.activity, poiinfo);
		String s1 = BaiduMapByGroupActivity.sortKey(outer.activity, poiinfo1);
		return s.compareTo(s1);
	}
}
