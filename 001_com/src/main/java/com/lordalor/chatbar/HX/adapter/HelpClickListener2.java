/*
 * On tap, passes a TeamChatActivity.Event to HelpActivity.startWithShare, giving its avatar, its
 * url twice, its user name and the event itself.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.HelpActivity;
import com.lordalor.chatbar.activity.TeamChatActivity;

final class HelpClickListener2 implements View.OnClickListener {
    private final TeamChatActivity.Event event;
    final MessageListAdapter owner;

    HelpClickListener2(MessageListAdapter owner, TeamChatActivity.Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        HelpActivity.startWithShare(this.owner.activity,
                this.event.avatar,
                this.event.url,
                this.event.url,
                this.event.userName,
                this.event);
    }
}
