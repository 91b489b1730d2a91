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
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

        // Only a check records a choice; unchecking leaves selectedService as it was. The button's
        // tag must hold a ServiceForUserinfoBean.
        if (flag) {

            owner.selectedService = (ServiceForUserinfoBean) compoundbutton
                    .getTag();
        }
    }
}
