/*
 * Takes the text entered in the report dialog and submits it as a report on the chat room's cgid.
 * It sets activity.modified first, so the other gated actions wait until ReportHandler clears it.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.WhistleBlowListener;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

final class ChatroomPicSelectListener implements WhistleBlowListener {
    final ChatroomInformationActivity activity;

    ChatroomPicSelectListener(ChatroomInformationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSubmit(String info)
    {
        activity.modified = true;
        FriendsDynamicLogic.reportContent(activity.chatRoom.cgid + "", "cgid",
                info, new ReportHandler(this));
    }
}
