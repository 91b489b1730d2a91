/*
 * Fills the group details screen from a group entity. GroupDetailsLoadCallback parses the server
 * result and sends it here with a 500 ms delay, so this runs on the thread whose Looper the
 * handler was created on. It sets the texts, replaces the member adapter, picks the exit buttons
 * by the grade string and sets both toggles. It attaches the toggle listeners last, and these
 * listeners and MoreMenuClickListener then read the stored settingGroupEntity.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupDetailsHandler extends Handler {

    final GroupDetailsActivity activity;

    GroupDetailsHandler(GroupDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only the message code sent by GroupDetailsLoadCallback is handled; any other code is
        // ignored.
        switch (msg.what) {
            case 0x5236:
                // The entity is stored even when null, and a null entity leaves the title progress
                // bar and all views unchanged.
                activity.settingGroupEntity = (GroupEnttiy) msg.obj;
                if (null != activity.settingGroupEntity) {
                    activity.titleProgressBar.setVisibility(View.INVISIBLE);
                    activity.memberAddButton.setVisibility(View.VISIBLE);
                    activity.briefIntroView.setText(activity.settingGroupEntity.announcement);
                    activity.nameView.setText(activity.settingGroupEntity.getTagname());
                    activity.locationView.setText(activity.settingGroupEntity.site);
                    activity.nameCardView.setText(activity.settingGroupEntity.tagnick);
                    // The member count is shown with a suffix appended, so 12 members display as
                    // "12人".
                    activity.membersCountView.setText(activity.settingGroupEntity.membernum + "人");
                    // A new member adapter replaces the old one on each delivery, and the touch
                    // listener and member tasks reach the grid through this field.
                    activity.membersAdapter = new CityGroupListenerImpl(activity, activity.settingGroupEntity.tagusers);
                    activity.gridView.setAdapter(activity.membersAdapter);
                    // Change visibility of exit buttons
                    if (activity.settingGroupEntity.grade.equals("-1")) {
                        activity.exitDeleteButton.setVisibility(View.GONE);
                        activity.exitGroupButton.setVisibility(View.GONE);
                    }
                    // grade must be non-null or equals throws. "-1" hides both buttons, "9" shows
                    // only the delete button, "8" and "0" show only the exit button, and any other
                    // value keeps their current visibility.
                    if (activity.settingGroupEntity.grade.equals("9")) {
                        activity.exitGroupButton.setVisibility(View.GONE);
                        activity.exitDeleteButton.setVisibility(View.VISIBLE);
                    }else if(activity.settingGroupEntity.grade.equals("8") || activity.settingGroupEntity.grade.equals("0")) {
                        activity.exitGroupButton.setVisibility(View.VISIBLE);
                        activity.exitDeleteButton.setVisibility(View.GONE);
                    }
                    // Set state of show-group toggle switch
                    if (activity.settingGroupEntity.isshow == 1) {
                        // Both toggles are set before their listeners are attached, so on first
                        // delivery filling them in does not call setUserData.
                        activity.myInfoToggle.setChecked(true);
                    } else {
                        activity.myInfoToggle.setChecked(false);
                    }
                    // Set state of message alert toggle switch
                    if (activity.settingGroupEntity.msgalert == 1) {
                        activity.messageToggle.setChecked(true);
                    } else {
                        activity.messageToggle.setChecked(false);
                    }
                    // New listeners are made on each delivery; they call setUserData with option 0
                    // for the show-group toggle and option 1 for message alerts.
                    activity.myInfoToggle.setOnCheckedChangeListener(new ShowGroupSwitchListener(this));
                    activity.messageToggle.setOnCheckedChangeListener(new MsgAlertSwitchListener(this));
                }
                break;
            default:
                break;
        }
    }
}
