/*
 * When clicked, opens the service info screen with a name, telephone number and address captured
 * when the row was bound.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.ServiceInfoActivity;

final class ServiceInfoClickListener4 implements View.OnClickListener {
    final MessageAdapter adapter;
    private final String name;
    private final String phone;
    private final String address;

    ServiceInfoClickListener4(MessageAdapter messageAdapter, String name, String telephone, String address) {
        this.adapter = messageAdapter;
        this.name = name;
        this.phone = telephone;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // The three strings are passed as given, in the order name, phone, address.
        ServiceInfoActivity.start(this.adapter.activity, this.name, this.phone, this.address);
    }
}
