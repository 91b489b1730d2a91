// Stand-in for Baidu's PoiSearch: there is no POI service here, so every search answers (on the main thread) with no results.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() { return new PoiSearch(); }
	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }
	public void destroy() { listener = null; }

	public boolean searchNearby(PoiNearbySearchOption option) {
		handler.post(new Runnable() { @Override public void run() { if (listener != null) listener.onGetPoiResult(new PoiResult(null)); } });
		return true;
	}

	public boolean searchPoiDetail(final PoiDetailSearchOption option) {
		handler.post(new Runnable() { @Override public void run() { if (listener != null) listener.onGetPoiDetailResult(new PoiDetailResult(option.uid)); } });
		return true;
	}
}
