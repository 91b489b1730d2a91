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
            ContactsFragment2.forceRefresh = true;
            uid = this.listener.menuItemListener.menuClickListener.activity.userInfo.getUid();
            EMContactManager.getInstance().addUserToBlackList(uid, false);
            this.listener.menuItemListener.menuClickListener.activity.attentionButton.post(new FansUpdateTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            FriendsInfoActivity.showToastMessage(this.listener.menuItemListener.menuClickListener.activity, e.getMessage());
            return;
        }

    }
}
