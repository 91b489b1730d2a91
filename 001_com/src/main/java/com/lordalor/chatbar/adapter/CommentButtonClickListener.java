/*
 * Handles a tap on a call row's comment action. It records the row as the adapter's current
 * selection, works out whether the signed-in user placed the call, and opens either the comment
 * editor or the comment list for that call.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.CallCommentActivity;
import com.lordalor.chatbar.activity.CommentListActivity;
import com.lordalor.chatbar.activity.CommentListener;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.CallDetail;

final class CommentButtonClickListener implements View.OnClickListener
{
    final CallInfoAdapter adapter;
    private final int position;
    private final ViewHolder holder;
    
    CommentButtonClickListener(final CallInfoAdapter adapter, final int position, final ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(final View view) {
        final CallDetail detail = this.adapter.callDetails.get(this.position);
        this.adapter.currentDetail = detail;
        this.adapter.selectedPosition = this.position;
        this.adapter.currentHolder = this.holder;
        // Compares the stored user's uid with calluid as strings. The result decides which reply
        // status CallCommentDoneCallback records, and it is passed on to both screens.
        final boolean isMe = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid().equals(String.valueOf(detail.calluid));
        // An outgoing call without any comment yet opens the comment editor; otherwise the comment list is shown.
        if (detail.replystatus == 0 && detail.type == 1) {
            this.adapter.currentCallId = String.valueOf(detail.callid);
            CallCommentActivity.startComment(this.adapter.context, "", new StringBuilder(String.valueOf(detail.callid)).toString(), detail.servicename, (CommentListener)new CallCommentDoneCallback(this.adapter, isMe, detail, this.holder), isMe);
        }
        else {
            // Registers the adapter's shared CommentListCallback, which relabels the current row
            // and unregisters itself once the list reports it is done.
            CommentListActivity.addRefreshListener(this.adapter.commentCallback);
            CommentListActivity.startForCall(this.adapter.context, String.valueOf(detail.callid), detail.servicename, isMe);
        }
    }
}
