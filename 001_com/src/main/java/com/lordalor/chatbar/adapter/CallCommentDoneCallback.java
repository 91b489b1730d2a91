/*
 * Reacts to a comment being posted from the call-comment screen for one call row. It records the
 * new reply status on that row's CallDetail, redraws the row's action button, opens the comment
 * list for the adapter's current call and then unregisters itself from CallCommentActivity.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.activity.CallCommentActivity;
import com.lordalor.chatbar.activity.CommentListActivity;
import com.lordalor.chatbar.activity.CommentListener;
import com.lordalor.chatbar.entity.CallDetail;

final class CallCommentDoneCallback implements CommentListener
{
    final CallInfoAdapter adapter;
    private final boolean calledByMe;
    private final CallDetail detail;
    private final ViewHolder holder;
    
    CallCommentDoneCallback(final CallInfoAdapter adapter, final boolean calledByMe, final CallDetail detail, final ViewHolder holder) {
        this.adapter = adapter;
        this.calledByMe = calledByMe;
        this.detail = detail;
        this.holder = holder;
    }
    
    @Override
    public final void onCommentPosted() {
        // The user who placed the call gets replystatus 2 and the other party gets 1. For an
        // outgoing call (type 1), updateCommentButton gives both values the same label; for other
        // types, 1 shows the reply label.
        if (this.calledByMe) {
            this.detail.replystatus = 2;
        }
        else {
            this.detail.replystatus = 1;
        }
        CallInfoAdapter.updateCommentButton(this.detail.edit, this.detail.status, this.detail.replystatus, this.detail.type, this.holder);
        this.holder.actionText.postInvalidate();
        // The call id comes from adapter.currentCallId, which CommentButtonClickListener sets just
        // before it opens the comment editor.
        CommentListActivity.startForCall(this.adapter.context, this.adapter.currentCallId, this.detail.servicename, this.calledByMe);
        CallCommentActivity.removeCallback((CommentListener)this);
    }
}
