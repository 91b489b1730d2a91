/*
 * Shared click handler for team chat rows that reads the row's TeamChatViewHolder from the clicked
 * view's tag. Tapping an event card's container opens HelpActivity with the event's avatar, extra,
 * url and userName; tapping the error icon resends the row's message through
 * TeamChatActivity.sendMessage.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class TeamChatItemClickListener implements View.OnClickListener {
    final TeamChatAdapter adapter;

    TeamChatItemClickListener(TeamChatAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // getView sets this tag on the container and on the error icon whenever it binds a row.
        TeamChatViewHolder holder = (TeamChatViewHolder) view.getTag();
        switch (view.getId()) {
            case R.id.container:
                switch (holder.item.type) {
                    case 0:
                        HelpActivity.startWithShare(adapter.activity,
                            holder.item.event.avatar,
                            holder.item.event.extra,
                            holder.item.event.url,
                            holder.item.event.userName,
                            holder.item.event);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.iv_err:
                adapter.chatActivity.sendMessage(holder.item.message);
                break;
            default:
                break;
        }
    }
}
