// Stand-in for Baidu's PoiSearch: a nearby search answers (on the main thread) with the places of the system property stub.poi.places
// ("name|address|latitude|longitude" entries split by ";", default a few compounds in central Beijing) whose name or address holds the
// keyword and that lie within the radius of the searched point, a page at a time (pages counted from 1, as the callers ask for the first).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	static final String PLACES = "南池子小区|北京市东城区南池子大街|39.9110|116.4010;北池子小区|北京市东城区北池子大街|39.9168|116.4022;"
			+ "西华门小区|北京市西城区西华门大街|39.9152|116.3889";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() { return new PoiSearch(); }
	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }
	public void destroy() { listener = null; }

	public boolean searchNearby(PoiNearbySearchOption option) {
		final List<PoiInfo> found = new ArrayList<PoiInfo>();
		String[] places = System.getProperty("stub.poi.places", PLACES).split(";");
		for (int i = 0; i < places.length; i++) {
			String[] f = places[i].split("\\|");
			PoiInfo p = new PoiInfo();
			p.uid = String.valueOf(i);
			p.name = f[0].trim();
			p.address = f[1].trim();
			p.location = new LatLng(Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim()));
			boolean named = option.keyword == null || p.name.contains(option.keyword) || p.address.contains(option.keyword);
			if (named && DistanceUtil.getDistance(option.location, p.location) <= option.radius)
				found.add(p);
		}
		int first = Math.max(option.pageNum - 1, 0) * option.pageCapacity;
		final List<PoiInfo> page = new ArrayList<PoiInfo>(found.subList(Math.min(first, found.size()), Math.min(first + option.pageCapacity, found.size())));
		handler.post(new Runnable() { @Override public void run() { if (listener != null) listener.onGetPoiResult(new PoiResult(page)); } });
		return true;
	}

	public boolean searchPoiDetail(final PoiDetailSearchOption option) {
		handler.post(new Runnable() { @Override public void run() { if (listener != null) listener.onGetPoiDetailResult(new PoiDetailResult(option.uid)); } });
		return true;
	}
}
