/*
 * On click of a location message, opens BaiduMapActivity with the stored coordinates and address.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.util.LatLng;
import com.lordalor.chatbar.activity.HX.BaiduMapActivity;

final class MapClickListener implements OnClickListener {
    LatLng  location;
    String  address;
    final ChatAdapter adapter;

    public MapClickListener(ChatAdapter adapter, LatLng loc, String address) {
        this.adapter = adapter;
        location = loc;
        this.address = address;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, BaiduMapActivity.class);
        // Latitude and longitude go as separate extras read from the LatLng fields, so location
        // must be non-null.
        intent.putExtra("latitude", location.latitude);
        intent.putExtra("longitude", location.longitude);
        intent.putExtra("address", address);

        // The intent is built with the adapter's context but started from its activity.
        adapter.activity.startActivity(intent);

    }
}
