/*
 * Records the tapped row of the POI list as the current choice. It marks the row selected in the
 * adapter and copies its name, address and coordinates into the activity for the confirm button.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.View;
import android.widget.AdapterView;

final class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final BaiduMapByGroupActivity activity;

	PoiItemClickListener(BaiduMapByGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.adapter.setSelectedPosition(position);
		activity.adapter.notifyDataSetInvalidated();
		activity.selectedAddress = activity.poiList.get(position).address;
		activity.selectedName = activity.poiList.get(position).name;
		// Coordinates are stored as decimal strings. For example, 116.40 becomes "116.4".
		activity.selectedLongitude = (activity.poiList
				.get(position).location.longitude)
				+ "";
		activity.selectedLatitude = (activity.poiList.get(position).location.latitude)
				+ "";
	}
}
