/*
 * Click listener that opens HelpActivity through startWithStatus with status 0, using the activity
 * held by the owning TeamChatAdapter.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    final TeamChatAdapter adapter;

    HelpClickListener(TeamChatAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        HelpActivity.startWithStatus(adapter.activity, 0);
    }
}
