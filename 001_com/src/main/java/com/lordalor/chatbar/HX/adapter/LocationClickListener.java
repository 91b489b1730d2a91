/*
 * When clicked, opens the map screen at a location message's coordinates and passes along its
 * address.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.util.LatLng;
import com.lordalor.chatbar.activity.HX.BaiduMapActivity;

final class LocationClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    /**
     * location and address are package-visible and not final, so they can be replaced after
     * construction.
     */
    LatLng location;
    String address;

    public LocationClickListener(MessageAdapter messageAdapter, LatLng latLng, String address) {
        this.adapter = messageAdapter;
        this.location = latLng;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, BaiduMapActivity.class);
        // location must be non-null, since its latitude and longitude fields are read directly
        // into separate extras.
        intent.putExtra("latitude", this.location.latitude);
        intent.putExtra("longitude", this.location.longitude);
        intent.putExtra("address", this.address);
        this.adapter.activity.startActivity(intent);
    }
}
