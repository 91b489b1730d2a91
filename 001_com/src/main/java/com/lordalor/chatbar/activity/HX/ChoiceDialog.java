/*
 * Titled menu for reporting one member: picking any item dismisses the dialog and passes the
 * room's cgid as a string, the stored name and the chosen item text to reportMember.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;

import com.lordalor.chatbar.dialog.TitledMenuDialog;

final class ChoiceDialog extends TitledMenuDialog {

    final CharRoomActivity activity;
    private final String name;

    ChoiceDialog(CharRoomActivity activity, Context context, String title, String[] menus,
            String name) {
        super(context, title, menus);
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void onItemSelected(String menu) {
        dismiss();

        activity.reportMember("" + activity.chatRoom.cgid, name, menu);

    }
}
