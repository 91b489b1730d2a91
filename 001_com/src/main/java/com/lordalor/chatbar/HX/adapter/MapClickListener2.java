/*
 * Opens BaiduMapActivity at a stored location when tapped, passing latitude, longitude and address
 * as extras.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.util.LatLng;
import com.lordalor.chatbar.activity.HX.BaiduMapActivity;

final class MapClickListener2 implements View.OnClickListener {
    String address;
    LatLng location;
    // 所属Adapter对象
    final MessageListAdapter owner;

    public MapClickListener2(MessageListAdapter owner, LatLng location, String address) {
        this.owner = owner;
        this.location = location;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // 打开位置界面
        Intent intent = new Intent(this.owner.context, BaiduMapActivity.class);
        // location must be non-null because its fields are read directly. The intent is built from
        // owner.context but started from owner.activity.
        intent.putExtra("latitude", this.location.latitude);
        intent.putExtra("longitude", this.location.longitude);
        intent.putExtra("address", this.address);
        this.owner.activity.startActivity(intent);
    }
}
