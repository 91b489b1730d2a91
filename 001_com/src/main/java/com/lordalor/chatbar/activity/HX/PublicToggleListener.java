package com.lordalor.chatbar.activity.HX;

import android.widget.CompoundButton;

final class PublicToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CreateChatRoomByJerisdictionActivity activity;

    PublicToggleListener(CreateChatRoomByJerisdictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, needVerify becomes "1" and verifyEdit is shown (0 is VISIBLE). When
        // unchecked, it becomes "0" and verifyEdit is removed (8 is GONE).
        if (isChecked) {
            activity.needVerify = "1";
            activity.verifyEdit.setVisibility(0);
        } else {
            activity.needVerify = "0";
            activity.verifyEdit.setVisibility(8);
        }
    }
}
