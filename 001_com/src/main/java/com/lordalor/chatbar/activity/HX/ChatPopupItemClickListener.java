/*
 * Turns a click in an AlertInputDialog into a message for that dialog's handler, with the tag as
 * what and the flag as obj. The message is posted with a 500 ms delay, and then the dialog is
 * dismissed.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class ChatPopupItemClickListener
    implements android.view.View.OnClickListener
{

    final AlertInputDialog popup;

    ChatPopupItemClickListener(AlertInputDialog alertInputDialog)
    {
        super();
        popup = alertInputDialog;
    }

    @Override
    public final void onClick(View view)
    {
        Message message = popup.handler.obtainMessage();
        message.what = popup.tag;
        message.obj = popup.flag;
        popup.handler.sendMessageDelayed(message, 500L);
        // A flag of -1 means no position. Any other flag becomes the static resend position.
        if(popup.flag != -1)
            ChatActivity.resendPosition = popup.flag;
        popup.dismiss();
    }
}
