/*
 * Finishes a block the server has approved, on a worker thread. It flags the contacts list for a
 * forced refresh, adds the viewed user to the chat SDK blacklist, posts AttentionResetRunnable to
 * the follow button and shows the server's message. If the SDK throws an EaseMobException, that
 * message is shown instead and neither the reset nor the server message is posted.
 */
package com.lordalor.chatbar.activity.friends;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.ContactsFragment2;

final class BlockUserThread extends Thread {
    private final ResultEntity result;
    final BlockRequestCallback callback;

    BlockUserThread(BlockRequestCallback callback, ResultEntity result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        String uid;
        try {
            ContactsFragment2.forceRefresh = true;
            uid = this.callback.menuItemListener.menuClickListener.activity.userInfo.getUid();
            EMContactManager.getInstance().addUserToBlackList(uid, false);
            this.callback.menuItemListener.menuClickListener.activity.attentionButton.post(new AttentionResetRunnable(this));
            this.callback.menuItemListener.menuClickListener.activity.postToUiThread(result.msg);
        } catch (EaseMobException e) {
            e.printStackTrace();
            this.callback.menuItemListener.menuClickListener.activity.postToUiThread(e.getMessage());
            return;
        }

    }
}
