/*
 * When clicked, opens the help screen with share data taken from an Event.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.HelpActivity;
import com.lordalor.chatbar.activity.TeamChatActivity.Event;

final class EventHelpClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final Event event;

    EventHelpClickListener(MessageAdapter messageAdapter, Event event) {
        this.adapter = messageAdapter;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        // event.url fills both the third and fourth arguments, and the event object itself goes
        // last.
        HelpActivity.startWithShare(this.adapter.activity, this.event.avatar, this.event.url, this.event.url, this.event.userName, this.event);
    }
}
