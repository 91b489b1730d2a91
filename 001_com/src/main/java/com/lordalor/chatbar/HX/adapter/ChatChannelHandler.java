/*
 * Drives a chat channel's message list from handler messages. A message with what 0 reloads the
 * adapter's message array from its conversation and redraws the list. A message with what 1
 * scrolls to the newest row, and what 2 scrolls to the row given in arg1. Scrolling only happens
 * when the adapter's activity is a ChatChannelActivity, and it reads the array left by the last
 * what 0, so send a refresh before any scroll that must reach new messages.
 */
package com.lordalor.chatbar.HX.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.speechlive.ChatChannelActivity;

final class ChatChannelHandler extends Handler {
    final MessageListAdapter adapter;

    ChatChannelHandler(MessageListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {

            case 0:
                // The array is a snapshot sized to the current count; later scrolls use this
                // array, not the live conversation.
                this.adapter.messages = this.adapter.conversation.getAllMessages().toArray(new EMMessage[this.adapter.conversation.getAllMessages().size()]);
                for (int i = 0; i < this.adapter.messages.length; i++) {
                    this.adapter.conversation.getMessage(i);
                }
                this.adapter.notifyDataSetChanged();
                break;
            case 1:
                if (this.adapter.activity instanceof ChatChannelActivity) {
                    ListView list = ((ChatChannelActivity) this.adapter.activity).messageList;
                    // With an empty array the scroll is skipped rather than selecting -1; with 5
                    // messages it selects row 4.
                    if (this.adapter.messages.length > 0) {
                        list.setSelection(this.adapter.messages.length - 1);
                    }
                }
                break;
            case 2:
                int position = message.arg1;
                if (this.adapter.activity instanceof ChatChannelActivity) {
                    ListView list = ((ChatChannelActivity) this.adapter.activity).messageList;
                    list.setSelection(position);
                }
        }
    }
}
