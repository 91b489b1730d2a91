package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.WheelSelectListener;

final class PrivateDataOptionListener implements WheelSelectListener {

    final PrivateDataClickListener parent;

    PrivateDataOptionListener(PrivateDataClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemSelected(int index) {
        // Passes the picked index to access$500 on the activity that opened the picker.
        PrivateDataActivity.access$500(parent.activity, index);
    }
}
