/*
 * Passes the message alert toggle state to the activity as option 1 of setUserData, with value 1
 * when checked and 0 when unchecked.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.CompoundButton;

/**
 * Listener that handles message alert switch action.
 */
final class MsgAlertSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final GroupDetailsHandler handler;

    MsgAlertSwitchListener(GroupDetailsHandler handler) {
        this.handler = handler;
    }

    /**
     * 1 for enable
     * 0 for disable
     */
    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Attached by GroupDetailsHandler only after the toggle's initial state is set.
        if (isChecked) {
            handler.activity.setUserData(1, 1);
        } else {
            handler.activity.setUserData(1, 0);
        }
    }
}
