/*
 * Handles the server reply to the delete-friend request sent by DeleteFriendClickListener. A ret
 * of 1 removes the peer from the in-memory user map, the contact and invite-message tables and the
 * EaseMob conversation, then posts DeleteFriendSuccessRunnable to reset the UI. Any other ret, or
 * a transport failure, closes the progress dialog and toasts a delete-failed message.
 */
package com.lordalor.chatbar.activity.HX;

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
    private final ProgressDialog progressDialog;

    DeleteFriendCallback(DeleteFriendClickListener clickListener,
            ProgressDialog progressDialog) {
        this.clickListener = clickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        if (result.ret == 1) {
            // Local cleanup uses the activity's peerUid rather than the userId sent in the
            // request.
            String userId = clickListener.activity.peerUid;
            try {
                MobileApplication.getInstance();
                MobileApplication
                        .loadUserMap().remove(userId);
                new ContactDao(
                        clickListener.activity).deleteUser(userId);
                new InviteMessageDao(
                        clickListener.activity)
                        .deleteByUsername(userId);
                EMChatManager.getInstance().clearConversation(userId);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            clickListener.activity.runOnUiThread(new DeleteFriendSuccessRunnable(this, progressDialog));
        } else {
            // The dialog may be null, so it is checked before dismissing, as it is in onFailure
            // and in the success runnable.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtils.showToast(
                    clickListener.activity.getApplicationContext(), "删除失败", Toast.LENGTH_SHORT);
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
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(
                clickListener.activity.getApplicationContext(), "删除失败", Toast.LENGTH_SHORT);
    }
}
