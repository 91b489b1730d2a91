package com.lordalor.chatbar.activity.HX;

import android.view.View;
import android.widget.CompoundButton;

final class PublicToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CreateChatRoomByJerisdictionActivity activity;

    PublicToggleListener(CreateChatRoomByJerisdictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, needVerify becomes "1" and verifyEdit is shown. When unchecked, it
        // becomes "0" and verifyEdit is removed.
        if (isChecked) {
            activity.needVerify = "1";
            activity.verifyEdit.setVisibility(View.VISIBLE);
        } else {
            activity.needVerify = "0";
            activity.verifyEdit.setVisibility(View.GONE);
        }
    }
}
