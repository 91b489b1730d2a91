/*
 * Receives POI search results posted to this handler, sorts the POIs with PoiInfoComparator, puts
 * a blank entry at the top and rebinds the activity's address list through a new AddressAdapter
 * that is given the activity's center. It sets a view's adapter, so the handler must be bound to
 * the main looper.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.lordalor.chatbar.adapter.AddressAdapter;

import java.util.Collections;

final class PoiResultHandler extends Handler {
	
	final BaiduMapByDynamicActivity activity;
	
	PoiResultHandler(BaiduMapByDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 39030: // POI search result
			PoiResult result = (PoiResult) msg.obj;
			activity.poiList = result.getAllPoi();
			// A null POI list leaves the list view's current adapter in place.
			if (activity.poiList != null) {
				Collections.sort(activity.poiList, new PoiInfoComparator(this));
				PoiInfo poi = new PoiInfo();
				poi.address = "";
				poi.name = "";
				// Inserted after sorting so the blank entry stays at position 0.
				activity.poiList.add(0, poi);
				
				activity.adapter = new AddressAdapter(activity, activity.poiList, activity.center);
				activity.listView.setAdapter(activity.adapter);
			}
			break;
		}
	}
}
