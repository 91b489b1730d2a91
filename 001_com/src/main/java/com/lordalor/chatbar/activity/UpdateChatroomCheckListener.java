/*
 * Shows the verification input of UpdateChatroomInfoActivity while the toggle is checked and hides
 * it with GONE when unchecked, so the field takes layout space only while it is checked.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.CompoundButton;

final class UpdateChatroomCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateChatroomInfoActivity activity;

    UpdateChatroomCheckListener(UpdateChatroomInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
            activity.verificationInput.setVisibility(View.VISIBLE);
        } else {
            activity.verificationInput.setVisibility(View.GONE);
        }
    }
}
