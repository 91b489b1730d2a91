package com.lordalor.chatbar.activity.HX;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lordalor.chatbar.HX.adapter.GroupLoactionAdapter;
import com.lordalor.chatbar.activity.BaseActivity;

import java.util.List;

/** Picks a place for a group: nearby places around the current location or a tapped map point; the choice goes back with result code 10. */
public class BaiduMapByGroupActivity extends BaseActivity {
	BDLocation currentLocation;
	LatLng currentLatLng;
	List<PoiInfo> poiList;
	GroupLoactionAdapter adapter;
	PoiSearch poiSearch;
	String keyword = "小区";
	String selectedName, selectedAddress, selectedLongitude, selectedLatitude;
	View locateLayout;
	ListView listView;
	MapView mapView;
	PoiClickOverlay overlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button confirm = new Button(this);
		confirm.setText("确定");
		confirm.setOnClickListener(new BaiduMapConfirmListener(this));
		Button locate = new Button(this);
		locate.setText("定位");
		locate.setOnClickListener(new LocateClickListener(this));
		locateLayout = locate;
		progressBar = new ProgressBar(this);
		progressBar.setVisibility(View.GONE);
		mapView = new MapView(this);
		listView = new ListView(this);
		listView.setOnItemClickListener(new PoiItemClickListener(this));
		root.addView(confirm);
		root.addView(locate);
		root.addView(progressBar);
		root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		overlay = new PoiClickOverlay(this, mapView.getMap());
		mapView.getMap().setOnMapClickListener(new BaiduMapClickListener(this));
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));
		locate.performClick();
	}

	/** Sort key of a place: its distance from the current point, zero-padded so that text order is distance order. */
	static String sortKey(BaiduMapByGroupActivity activity, PoiInfo poi) {
		if (activity.currentLatLng == null || poi.location == null)
			return "";
		return String.format("%012d", (long) DistanceUtil.getDistance(activity.currentLatLng, poi.location));
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		poiSearch.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}
}
