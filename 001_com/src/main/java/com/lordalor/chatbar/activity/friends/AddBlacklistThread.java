/*
 * Runs on a worker thread after the server accepts a blacklist request. It blocks the viewed user
 * in the chat SDK and reports either the server's message or the SDK error through the activity.
 */
package com.lordalor.chatbar.activity.friends;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.ContactsFragment2;

final class AddBlacklistThread extends Thread {
    
    final AddBlacklistCallback callback;
    private final ResultEntity result;
    AddBlacklistThread(AddBlacklistCallback callback, ResultEntity entity) {
        this.callback = callback;
        this.result = entity;
    }

    @Override
    public final void run() {
        try {
            // 调用sdk的添加到黑名单方法
            ContactsFragment2.forceRefresh = true;
            // The contacts refresh flag above is set before the SDK call, so it stays set even
            // when blocking throws.
            String account = callback.activity.userInfo.getUid();
            EMContactManager.getInstance().addUserToBlackList(account, false);
            callback.activity.hasResult = true;
            callback.activity.showMessage(result.msg);
        } catch (EaseMobException e) {
            e.printStackTrace();
            callback.activity.showMessage(e.getMessage());
        }
    }
}
