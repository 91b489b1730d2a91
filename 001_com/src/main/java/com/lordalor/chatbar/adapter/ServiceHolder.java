/*
 * Keeps a service cell's icon view in its tag, so a recycled cell needs no lookup.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;

final class ServiceHolder {
    public ImageView icon;
    final ServiceAdapter adapter;

    ServiceHolder(ServiceAdapter serviceAdapter) {
        this.adapter = serviceAdapter;
    }
}
