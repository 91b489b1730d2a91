/*
 * Replaces the first page's invite-message adapter with a fresh one built by
 * InviteMessageAdapter.create and attaches it to the first list view, so the list shows current
 * data.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.HX.adapter.InviteMessageAdapter;

final class AssistantAdapterRefreshRunnable implements Runnable {
    final ChatroomAssistantActivity activity;

    AssistantAdapterRefreshRunnable(ChatroomAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skips the rebuild until both the old adapter and the list view exist, since the
        // activity's arrays may not be filled yet.
        if (this.activity.adapters[0] != null && this.activity.listViews[0] != null) {
            this.activity.adapters[0] = InviteMessageAdapter.create(this.activity);
            this.activity.listViews[0].setAdapter(this.activity.adapters[0]);
        }
    }
}
