/*
 * Drives a chat list from messages sent to it. Code 0 reloads the adapter's message array from the
 * conversation and redraws the list. Code 1 scrolls to the last message. Code 2 scrolls to the row
 * given in arg1. Scrolling happens only when the adapter's activity is a CharRoomActivity, since
 * the ListView is read from that activity.
 */
package com.lordalor.chatbar.HX.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;

/**
 * 刷新消息列表并滚动到指定位置
 *
 */
final class MessageHandler extends Handler {
    final MessageAdapter adapter;
    MessageHandler(final MessageAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                // Replaces the adapter's array with a snapshot of the conversation, so messages
                // added later only appear after another code 0.
                adapter.messages =adapter. conversation.getAllMessages().toArray(new EMMessage[adapter.conversation.getAllMessages().size()]);
                for (int i = 0; i < adapter.messages.length; i++) {
                    adapter.conversation.getMessage(i);

                }
                adapter.notifyDataSetChanged();
                break;
            case 1:
            	if(adapter.activity instanceof CharRoomActivity){
				ListView	messageList=((CharRoomActivity) adapter.activity).messageList;
                // An empty list skips the scroll. With 5 messages the selection goes to index 4.
                if (adapter.messages.length > 0) {
                    // scroll to bottom
                	messageList.setSelection(adapter.messages.length - 1);
                }
            	}
                break;
            case 2:
            	// arg1 is used as the row index, so the sender must set it to a valid position.
            	int pos=msg.arg1;
            	if(adapter.activity instanceof CharRoomActivity){
            		((CharRoomActivity) adapter.activity).messageList.setSelection(pos);
            	}

                break;
            default:
                break;
        }
    }
}
