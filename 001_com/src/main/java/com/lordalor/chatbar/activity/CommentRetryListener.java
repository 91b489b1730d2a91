package com.lordalor.chatbar.activity;

final class CommentRetryListener implements CommentListener {
    final CommentListActivity activity;

    CommentRetryListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentPosted() {
        // Paging is re-enabled and restarts from page 1 before the reload that follows a posted
        // comment.
        this.activity.hasMore = true;
        this.activity.page = 1;
        this.activity.loadComments();
        this.activity.markNeedsRefresh();
    }
}
