package com.lordalor.chatbar.activity.HX;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.lordalor.chatbar.HX.adapter.GroupLoactionAdapter;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Collections;

/** Shows the nearby places found for BaiduMapByGroupActivity, nearest first, on the map and in the list. */
final class PoiSearchResultListener implements OnGetPoiSearchResultListener {
	final BaiduMapByGroupActivity activity;

	PoiSearchResultListener(BaiduMapByGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		activity.progressBar.setVisibility(View.GONE);
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.showToast(activity, "未找到结果", Toast.LENGTH_SHORT);
			return;
		}
		activity.poiList = result.getAllPoi();
		Collections.sort(activity.poiList, new PoiInfoComparator(this));
		activity.overlay.setData(result);
		activity.overlay.addToMap();
		activity.adapter = new GroupLoactionAdapter(activity, activity.poiList, activity.currentLatLng);
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR)
			ToastUtils.showToast(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT);
	}
}
