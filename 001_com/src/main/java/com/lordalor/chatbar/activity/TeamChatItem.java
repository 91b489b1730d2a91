/*
 * One chat row that wraps either an event or a TeamChatMessage, with a type and a sort time copied
 * from it when constructed.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.activity.TeamChatActivity.Event;

public final class TeamChatItem {
    // 0: 事件
    // 1: 我发出的消息
    // 2：客服的消息
    public int type;
    public Event event;
    public TeamChatMessage message;
    public long time;

    /**
     * The empty constructor leaves type 0 with a null event and message.
     */
    public TeamChatItem() {
    }

    public TeamChatItem(Event event) {
        this.type = 0;
        this.event = event;
        this.time = event.updateTime;
    }

    public TeamChatItem(TeamChatMessage message) {
        this.type = message.type;
        this.message = message;
        this.time = message.time;
    }
}
