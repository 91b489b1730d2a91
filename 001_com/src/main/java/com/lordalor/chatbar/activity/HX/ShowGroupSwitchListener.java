package com.lordalor.chatbar.activity.HX;

import android.widget.CompoundButton;

/**
 * Listener that handles show group switch action.
 */
final class ShowGroupSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final GroupDetailsHandler handler;

    ShowGroupSwitchListener(GroupDetailsHandler handler) {
        this.handler = handler;
    }

    /**
     * Sets option 0 (show group):
     * 1 when checked, 0 when unchecked.
     */
    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Every change after the listener is attached sends a request, including later
        // programmatic setChecked calls.
        if (isChecked) {
            handler.activity.setUserData(0, 1);
        } else {
            handler.activity.setUserData(0, 0);
        }
    }
}
