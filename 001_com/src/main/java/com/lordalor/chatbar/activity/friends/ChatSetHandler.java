/*
 * Receives the parsed chat settings from ChatSetCallback and stores them on the activity as
 * chatSet. When they are present, it schedules FriendButtonUpdater to relabel the friend button.
 */
package com.lordalor.chatbar.activity.friends;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.bean.ChatSetBean;

final class ChatSetHandler extends Handler {

    final HandMoreActivity activity;
    ChatSetHandler(HandMoreActivity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Only this code is handled; any other message is ignored.
            case 2130:
                activity.chatSet = (ChatSetBean) msg.obj;
                if (activity.chatSet != null) {
                    activity.runOnUiThread(new FriendButtonUpdater(this));
                }
                break;
        }
    }

}
