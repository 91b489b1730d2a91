/*
 * On click, opens HelpActivity with sharing data taken from the Event given at construction.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.activity.HelpActivity;
import com.lordalor.chatbar.activity.TeamChatActivity.Event;

final class HelpClickListener implements OnClickListener {
    final ChatAdapter adapter;
    private final Event     event;

    HelpClickListener(ChatAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        // The event's url fills two argument slots, next to its avatar, its user name and the
        // event object itself.
        HelpActivity.startWithShare(adapter.activity, event.avatar, event.url, event.url, event.userName, event);
    }
}
