/*
 * Opens the service information screen for the service shown in a chat row. It passes the id, name
 * and description it was built with.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.activity.ServiceInfoActivity;

final class ServiceInfoClickListener3 implements OnClickListener {
	final ChatMessageAdapter adapter;
	private final String serviceId;
    private final String serviceName;
    private final String serviceDesc;
	ServiceInfoClickListener3(final ChatMessageAdapter adapter, String serviceId, String serviceName, String serviceDesc) {
		super();
		this.adapter = adapter;
		this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.serviceDesc = serviceDesc;
	}

	@Override
	public void onClick(View v) {
	    // The values are fixed when the listener is made, so reused rows need a new listener.
	    ServiceInfoActivity.start(adapter.activity, serviceId, serviceName, serviceDesc);
	}
}
