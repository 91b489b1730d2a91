/*
 * Links the service selection dialog to the MyServiceActivity it was created for. The MyService
 * the dialog reports is passed on unchanged, with no checks here, including for null.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.dialog.ServiceSelectedListener;

final class MyServiceSelectListener implements ServiceSelectedListener {

    final MyServiceActivity activity;

    MyServiceSelectListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceSelected(MyService newService) {
        // Forwards the chosen service to addService on the owning activity.
        MyServiceActivity.addService(activity, newService);
    }
}
