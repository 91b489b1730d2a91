/*
 * Applies queued updates to a ChatMessageAdapter and its host screen, chosen by Message.what: 0
 * rebuilds the adapter's messages array from the conversation and refreshes the list, 1 scrolls to
 * the last item, and 2 scrolls to the position in arg1. Any other what value is ignored.
 */
package com.lordalor.chatbar.HX.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;

/**
 * 聊天处理器类
 */
final class ChatHandler extends Handler {
    final ChatMessageAdapter owner;

    ChatHandler(ChatMessageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // 更新消息列表
                this.owner.messages = this.owner.conversation.getAllMessages().toArray(new EMMessage[this.owner.conversation.getAllMessages().size()]);
                for (int i = 0; i < this.owner.messages.length; i++) {
                    this.owner.conversation.getMessage(i);
                }
                // 刷新列表
                owner.notifyDataSetChanged();
                break;
            case 1:
                // Scrolling applies only when the host is a ChatGroupActivity, whose messageList
                // field is read directly.
                if (this.owner.activity instanceof ChatGroupActivity) {
                    ListView messageList = ((ChatGroupActivity) this.owner.activity).messageList;
                    // Skips the scroll on an empty array, where length - 1 would be -1.
                    if (this.owner.messages.length > 0) {
                        messageList.setSelection(this.owner.messages.length - 1);
                    }
                }
                break;
            case 2:
                // The sender puts the target list position in arg1. For example, arg1 = 5 selects
                // the sixth row.
                int position = message.arg1;
                if (this.owner.activity instanceof ChatGroupActivity) {
                    ((ChatGroupActivity) this.owner.activity).messageList.setSelection(position);
                }
                break;
        }
    }
}
