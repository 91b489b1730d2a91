/*
 * Blacklists the viewed user in the chat SDK after a report is confirmed, working off the UI
 * thread. It flags the contacts list for a forced refresh, adds the user to the blacklist, then
 * posts CancelAttentionRunnable through the attention button so it runs on the UI thread. If any
 * step throws, the exception is logged and its message posted instead.
 */
package com.lordalor.chatbar.activity.friends;

import com.easemob.chat.EMContactManager;
import com.lordalor.chatbar.fragment.ContactsFragment2;

final class BlockUserFallbackThread extends Thread {
    final BlockConfirmListener listener;

    BlockUserFallbackThread(BlockConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        String uid;
        try {
            // The flag is set before the SDK call, so it stays set even when blacklisting fails.
            ContactsFragment2.forceRefresh = true;
            uid = this.listener.menuItemListener.menuClickListener.activity.userInfo.getUid();
            EMContactManager.getInstance().addUserToBlackList(uid, false);
            this.listener.menuItemListener.menuClickListener.activity.attentionButton.post(new CancelAttentionRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.menuItemListener.menuClickListener.activity.postToUiThread(e.getMessage());
            return;
        }

    }
}
