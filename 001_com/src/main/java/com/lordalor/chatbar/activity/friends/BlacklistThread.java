/*
 * Blocks the viewed user in the chat SDK on a worker thread, with no server round trip. It sets
 * the activity's result flag on success and shows the error message on failure.
 */
package com.lordalor.chatbar.activity.friends;

import com.easemob.chat.EMContactManager;
import com.lordalor.chatbar.fragment.ContactsFragment2;

final class BlacklistThread extends Thread {
    final BlacklistActionCallback callback;
    BlacklistThread(BlacklistActionCallback callback) {
        
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // 调用sdk的添加到黑名单方法
            ContactsFragment2.forceRefresh = true;
            // Unlike AddBlacklistThread, this path shows no message when blocking succeeds.
            String account = callback.activity.userInfo.getUid();
            EMContactManager.getInstance().addUserToBlackList(account, false);
            callback.activity.hasResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            callback.activity.showMessage(e.getMessage());
        }
    }
}
