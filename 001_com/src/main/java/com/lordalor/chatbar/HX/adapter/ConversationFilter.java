/*
 * Filters conversation rows by the display name stored on each conversation's last message. For
 * one-to-one chats that is the other side's nickname, and for any other chat type it is the group
 * name. performFiltering builds a FilterResults list, and publishResults then replaces the
 * contents of the adapter's conversations list with that result and notifies the adapter. The list
 * passed to the constructor is scanned on every non-empty query, while the adapter's
 * filteredConversations is what an empty query returns.
 */
package com.lordalor.chatbar.HX.adapter;

import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

final class ConversationFilter extends Filter {
    final ConversationAdapter adapter;

    /**
     * Source list that non-empty queries scan; a null list is replaced by an empty one, so the
     * loop below sees zero rows.
     */
    List<EMConversation> conversations = null;

    public ConversationFilter(ConversationAdapter adapter, List list) {
        this.adapter = adapter;
        conversations = list;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        List<EMConversation> filteredList = new ArrayList<EMConversation>();
        if (conversations == null) {
            conversations = new ArrayList<EMConversation>();
        }
        // A null or empty query skips matching and hands back the adapter's filteredConversations
        // list itself, with its size as the count.
        if (charSequence == null || charSequence.length() == 0) {
            filterResults.values = adapter.filteredConversations;
            filterResults.count = adapter.filteredConversations.size();
        } else {
            String prefixString = charSequence.toString();

            final int count = conversations.size();
            for (int i = 0; i < count; i++) {
                final EMConversation pc = conversations.get(i);

                pc.getUserName();
                String ucgname = "";
                // single chat: the other side's nickname; group chat: the group name
                if (pc.getLastMessage().getChatType() == ChatType.Chat) {
                    try {
                        // If the last message came from adapter.userId, the name is read from
                        // attribute "unickname", otherwise from "nickname". A failure is logged
                        // and leaves the name as the empty string.
                        ucgname = adapter.userId.equals(pc.getLastMessage().getFrom())?pc.getLastMessage().getStringAttribute("unickname"):(pc.getLastMessage().getStringAttribute("nickname"));
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ucgname = pc.getLastMessage().getStringAttribute("cgname");
                    } catch (Exception e) {

                    }
                }
                // This is a case-sensitive substring test, not a prefix test: query "an" matches
                // "Dan". A row whose name stayed empty never matches, because the query here is
                // non-empty.
                if (ucgname.contains(prefixString)) {
                    filteredList.add(pc);
                }
            }
            filterResults.values = filteredList;
            filterResults.count = filteredList.size();
        }

        return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
        try {
            adapter.conversations.clear();
            if (results != null && adapter.conversations != null) {
                adapter.conversations.addAll((List) results.values);
                // A non-empty result redraws the list, while zero rows invalidates it instead.
                if (results.count > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetInvalidated();
                }
            }
        } catch (Exception e) {
        }
    }
}
