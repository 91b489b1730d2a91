/*
 * Confirmation dialog for leaving the chat room. Confirming dismisses it, sets modified, clears
 * the message cache, leaves the chat group through EMGroupManager when hxGroup is set, and calls
 * quitGroup("userout"). Cancel only returns true.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 退出聊天室
 * 
 */
final class QuitChatroomDialog extends ConfirmDialog {
    final ChatroomInformationActivity activity;

    QuitChatroomDialog(ChatroomInformationActivity enchatroominfoactivity,
        Context context, CharSequence charSequence) {
        super(context, charSequence);
        activity = enchatroominfoactivity;
    }

    @Override
    public boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }

    @Override
    public boolean onPositiveClick(ConfirmDialog dialog) {
        dialog.dismiss();
        activity.modified = true;
        try {
            ChatroomInformationActivity chatroomActivity = activity;
            String groupId = activity.chatRoom.hxgroupid;
            chatroomActivity.removeMsgCache();
            if(activity.hxGroup != null){
            	EMGroupManager.getInstance().exitFromGroup(activity.chatRoom.hxgroupid);
            }
            activity.quitGroup("userout");
        } catch (EaseMobException exception) {
            exception.printStackTrace();
            // A missing room or lost membership means the user is already out of the chat group,
            // so the leave request is still sent; other errors show a toast with the message and
            // send nothing.
            if (exception.getMessage().equals("item-not-found(404) Conference room does not exist")
                || exception.getMessage().equals("registration-required(407) Membership is required to enter this room")) {
                activity.quitGroup("userout");
            }else{
            	ToastUtils.showToast(activity.getApplicationContext(), "退出失败!"+exception.getMessage(), Toast.LENGTH_SHORT);
            }
            // modified is reset only after an exception; the normal path leaves it set while the
            // request runs.
            activity.modified = false;
        }
        return false;
    }
}
