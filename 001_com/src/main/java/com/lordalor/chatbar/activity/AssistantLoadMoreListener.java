/*
 * Forwards the list's load-more event to the activity, which fetches the next page of remarks.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.weight.LoadMoreListener;

final class AssistantLoadMoreListener implements LoadMoreListener {
    final ChatroomAssistantActivity activity;

    AssistantLoadMoreListener(ChatroomAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        this.activity.loadRemarks();
    }
}
