package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * Sends the save button to the update for the field being edited: 1 name, 2 intro, 3 max users, 4
 * label, 5 verification. Other editType values and other views do nothing.
 */
final class UpdateChatroomClickListener implements View.OnClickListener {
    final UpdateChatroomInfoActivity activity;

    UpdateChatroomClickListener(UpdateChatroomInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v == activity.saveButton) {
            switch (activity.editType) {
                case 1:
                    activity.updateChatroomName();
                    break;
                case 2:
                    activity.updateChatroomIntro();
                    break;
                case 3:
                    activity.updateChatroomMaxUsers();
                    break;
                case 4:
                    activity.updateChatroomLabel();
                    break;
                case 5:
                    activity.updateChatroomVerification();
                    break;
            }
        }
    }
}
