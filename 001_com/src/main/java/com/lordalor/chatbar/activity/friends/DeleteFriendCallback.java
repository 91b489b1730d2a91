/*
 * Handles the server's reply to the delete-friend request sent by DeleteFriendClickListener. When
 * ret is 1, it removes the user from the cached user map, the local contact and invite-message
 * tables and the SDK conversation, then posts DeleteFriendSuccessRunnable. Any other ret, and any
 * network failure, dismisses the progress dialog and toasts a delete-failed message.
 */
package com.lordalor.chatbar.activity.friends;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.ContactDao;
import com.lordalor.chatbar.db.InviteMessageDao;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class DeleteFriendCallback extends ResultResponseHandler {
    final DeleteFriendClickListener clickListener;
    private final ProgressDialog dialog;
    private final String uid;
    DeleteFriendCallback(DeleteFriendClickListener clickListener, String uid, ProgressDialog dialog) {
        
        this.clickListener = clickListener;
        this.uid = uid;
        this.dialog = dialog;
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        // Only ret 1 counts as deleted, even on this success path.
        if (result.ret == 1) {
            try {
                final String userRemaindId = uid;
                MobileApplication.getInstance().loadUserMap()
                        .remove(userRemaindId);
                ContactDao contactDao = new ContactDao(clickListener.activity);
                contactDao.deleteUser(userRemaindId);
                InviteMessageDao inviteMessageDao = new InviteMessageDao(clickListener.activity);
                inviteMessageDao.deleteByUsername(userRemaindId);
                EMChatManager.getInstance()
                        .clearConversation(userRemaindId);
            } catch (Exception e) {
                // A failure in the local cleanup is only logged, and the UI still reports the
                // friend as deleted because the server returned ret 1.
                e.printStackTrace();

            }

            clickListener.activity.runOnUiThread(new DeleteFriendSuccessRunnable(this, dialog));

        } else {
            // The dialog may be null, so it is checked before it is dismissed.
            if (dialog != null)
                dialog.dismiss();

            ToastUtils.showToast(
                    clickListener.activity.getApplicationContext(),
                    "删除失败", Toast.LENGTH_SHORT);
        }

        return true;
    }

    @Override
    public boolean onError(ResultEntity result) {
        // A refused delete (ret other than 1) takes the failure branch of onSuccess.
        return onSuccess(result);
    }

    @Override
    public final void onFailure(Throwable error) {
        if (dialog != null)
            dialog.dismiss();

        ToastUtils.showToast(
                clickListener.activity.getApplicationContext(),
                "删除失败", Toast.LENGTH_SHORT);
    }

}
