/*
 * Compares ChatRoomItems by their creator flag alone. It returns -1 when only the first is a
 * creator, 1 when only the second is, and 0 otherwise, so no other field affects the order.
 */
package com.lordalor.chatbar.adapter;

import java.util.Comparator;

// Orders items created by the user before items the user only joined.
final class GroupSortComparator implements Comparator
{
    final ChatRoomAdapter adapter;
    
    GroupSortComparator(final ChatRoomAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final ChatRoomItem item = (ChatRoomItem)o;
        final ChatRoomItem item2 = (ChatRoomItem)o2;
        if (item.creator && !item2.creator) {
            return -1;
        }
        if (item2.creator && !item.creator) {
            return 1;
        }
        return 0;
    }
}
