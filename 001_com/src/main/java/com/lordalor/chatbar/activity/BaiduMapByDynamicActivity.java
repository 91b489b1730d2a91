package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.AddressAdapter;
import com.lordalor.chatbar.app.MobileApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place shown with a new dynamic: the places around the current location, nearest
 * first, below a "don't show" row. The choice returns to the caller (request code 272) as
 * "longitude", "latitude" and "address".
 */
public class BaiduMapByDynamicActivity extends BaseActivity implements OnGetPoiSearchResultListener {
	ListView listView;
	AddressAdapter adapter;
	List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	LatLng center;
	String address, name, longitude, latitude;
	private MapView mapView;
	private PoiSearch poiSearch;
	Handler handler = new PoiResultHandler(this);

	public static void start(Activity activity) {
		activity.startActivityForResult(new Intent(activity, BaiduMapByDynamicActivity.class), 272);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_baidumap_by_dynamic);
		setTitle("所在位置");
		hideDeleteButton();
		mapView = (MapView) findViewById(R.id.bmapView);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new MapPoiItemClickListener(this));
		BDLocation location = MobileApplication.getInstance().getLocation();
		center = location == null ? new LatLng(0, 0) : new LatLng(location.getLatitude(), location.getLongitude());
		// Row 0 ("don't show") is there even before any place is found.
		PoiInfo none = new PoiInfo();
		none.address = "";
		none.name = "";
		poiList.add(none);
		adapter = new AddressAdapter(this, poiList, center);
		listView.setAdapter(adapter);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		if (location != null) {
			poiSearch.searchNearby(new PoiNearbySearchOption().keyword("小区").location(center)
					.pageCapacity(30).pageNum(1).radius(2000));
		}
	}

	/** Distance in metres from the current location, the order of the list. */
	final Integer getPoiSortKey(PoiInfo poi) {
		return poi.location == null ? Integer.MAX_VALUE : (int) DistanceUtil.getDistance(center, poi.location);
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		handler.obtainMessage(39030, result).sendToTarget();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		poiSearch.destroy();
		mapView.onDestroy();
	}
}
