/*
 * When clicked, opens HelpActivity with sharing for a team chat event from the owner's activity.
 * It passes the event's avatar, its url twice, its user name and the event itself.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.HelpActivity;
import com.lordalor.chatbar.activity.TeamChatActivity.Event;

final class TeamEventClickListener implements View.OnClickListener {
   private final Event event;
   final ChatMessageAdapter owner;

   TeamEventClickListener(ChatMessageAdapter owner, Event event) {
      super();
      this.owner = owner;
      this.event = event;
   }

   public final void onClick(View view) {
      HelpActivity.startWithShare(this.owner.activity, this.event.avatar, this.event.url, this.event.url, this.event.userName, this.event);
   }
}
