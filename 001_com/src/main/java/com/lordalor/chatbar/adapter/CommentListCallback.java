/*
 * When the comment list reports it is done, switches the last clicked call row's action text to
 * "查看评论". It then unregisters the adapter's shared listener, which is this same object.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.activity.CommentDoneListener;
import com.lordalor.chatbar.activity.CommentListActivity;

final class CommentListCallback implements CommentDoneListener
{
    final CallInfoAdapter adapter;
    
    CommentListCallback(final CallInfoAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onDone() {
        if (this.adapter.currentHolder != null) {
            this.adapter.currentHolder.actionText.setText((CharSequence)"查看评论");
        }
        CommentListActivity.removeRefreshListener(this.adapter.commentCallback);
    }
}
