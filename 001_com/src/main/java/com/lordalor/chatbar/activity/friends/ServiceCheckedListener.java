/*
 * Records which service option the user picked in ServiceChoiceDialog by storing the checked
 * button's tag as the selected service.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.CompoundButton;

import com.lordalor.chatbar.bean.ServiceForUserinfoBean;

final class ServiceCheckedListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final ServiceChoiceDialog owner;

    ServiceCheckedListener(ServiceChoiceDialog dialog) {

        owner = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking is ignored, so the last checked option stays selected.
        if (isChecked) {

            owner.selectedService = (ServiceForUserinfoBean) buttonView
                    .getTag();
        }
    }
}
