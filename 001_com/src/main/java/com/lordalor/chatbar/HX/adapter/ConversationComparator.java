/*
 * Orders conversations by the time of their last message, newest first, because the two arguments
 * are read in swapped order.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

final class ConversationComparator implements Comparator<Object> {
    @Override
    public int compare(Object conversation1, Object conversation2) {
        EMMessage t1 = ((EMConversation) conversation2).getLastMessage();
        EMMessage t2 = ((EMConversation) conversation1).getLastMessage();

        // Example: last messages at 200 and 100 give a negative result, which places the 200 one
        // first; each conversation needs a last message.
        if (t1.getMsgTime() == t2.getMsgTime()) {
            return 0;
        }

        return (t1.getMsgTime() > t2.getMsgTime()) ? 1 : -1;
    }
}
