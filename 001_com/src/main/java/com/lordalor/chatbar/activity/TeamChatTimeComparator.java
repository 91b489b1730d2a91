/*
 * Orders TeamChatItem objects by ascending time, using explicit comparisons instead of subtraction
 * so large long differences cannot overflow into a wrong sign.
 */
package com.lordalor.chatbar.activity;

import java.util.Comparator;

final class TeamChatTimeComparator implements Comparator {
    final TeamChatAdapter adapter;

    TeamChatTimeComparator(TeamChatAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object leftObject, Object rightObject) {
        TeamChatItem left = (TeamChatItem)leftObject;
        TeamChatItem right = (TeamChatItem)rightObject;

        final long leftTime = left.time;
        final long rightTime = right.time;
        // For example, times 5 and 9 give -1, and equal times give 0.
        return (leftTime < rightTime ? -1 : (leftTime == rightTime ? 0 : +1));
    }
}
