package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.WheelSelectListener;

final class PrivateDataOptionListener implements WheelSelectListener {

    final PrivateDataClickListener parent;

    PrivateDataOptionListener(PrivateDataClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemSelected(int index) {
        // Passes the picked index to onPickerItemSelected on the activity that opened the picker.
        PrivateDataActivity.onPickerItemSelected(parent.activity, index);
    }
}
