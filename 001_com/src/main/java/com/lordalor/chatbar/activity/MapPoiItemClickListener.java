/*
 * Handles a tap on a place in the map screen's result list: it marks the row as selected, copies
 * that place's address, name and coordinates into the activity, then returns them to the caller in
 * an Intent with RESULT_OK and closes the activity.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MapPoiItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.adapter.selectedIndex = position;
		activity.adapter.notifyDataSetInvalidated();
		activity.address = activity.poiList.get(position).address;
		activity.name = activity.poiList.get(position).name;
		// Row 0 never has its location read; its longitude and latitude are forced to "0". Null
		// fields also fall back to "0" or "" when the result is built.
		if (position != 0) {
			activity.longitude = activity.poiList.get(position).location.longitude + "";
			activity.latitude = activity.poiList.get(position).location.latitude + "";
		} else {
			activity.longitude = "0";
			activity.latitude = "0";
		}

		final Intent data = new Intent();
		data.putExtra("longitude", activity.longitude == null ? "0" : activity.longitude);
		data.putExtra("latitude", activity.latitude == null ? "0" : activity.latitude);
		data.putExtra("address", activity.address == null ? "" : activity.address);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	/**
	 * <p>Constructor of <code>MapPoiItemClickListener</code>.</p>
	 *
	 */
	MapPoiItemClickListener(BaiduMapByDynamicActivity baiduMapByDynamicActivity) {
		activity = baiduMapByDynamicActivity;
	}

	/**
	 * 当前Activity
	 */
	final BaiduMapByDynamicActivity activity;
}
