/*
 * Opens BaiduMapActivity centred on a location message's coordinates when the row is tapped.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.util.LatLng;
import com.lordalor.chatbar.activity.HX.BaiduMapActivity;

final class MapClickListener3 implements OnClickListener {
	final ChatMessageAdapter adapter;

	LatLng latLng;
	String address;
	public MapClickListener3(final ChatMessageAdapter adapter, LatLng loc, String address) {
		super();
		this.adapter = adapter;
		latLng = loc;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, BaiduMapActivity.class);
		// latitude, longitude and address travel as separate extras, and latLng must be non-null
		// or the tap throws.
		intent.putExtra("latitude", latLng.latitude);
		intent.putExtra("longitude", latLng.longitude);
		intent.putExtra("address", address);
		// The adapter's activity starts the intent, though the intent was built with the adapter's
		// context.
		adapter.activity.startActivity(intent);
	}

}
