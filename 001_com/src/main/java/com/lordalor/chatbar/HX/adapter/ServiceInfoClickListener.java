/*
 * On click, opens ServiceInfoActivity from the adapter's activity with the service id, title and
 * url captured when the listener was built. The values passed are therefore those of the row at
 * bind time.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.activity.ServiceInfoActivity;

final class ServiceInfoClickListener implements OnClickListener {
    private final String serviceId;
    private final String serviceTitle;
    private final String serviceUrl;
    final ChatAdapter    adapter;

    ServiceInfoClickListener(ChatAdapter adapter, String sId, String sTitle, String sUrl) {
        this.adapter = adapter;
        this.serviceId = sId;
        this.serviceTitle = sTitle;
        this.serviceUrl = sUrl;
    }

    @Override
    public final void onClick(View v) {
        ServiceInfoActivity.start(adapter.activity, serviceId, serviceTitle, serviceUrl);

    }
}
