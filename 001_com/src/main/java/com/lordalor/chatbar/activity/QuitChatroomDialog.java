package com.lordalor.chatbar.activity;

import android.content.Context;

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
        Context contex, CharSequence charsequence) {
        super(contex, charsequence);
        activity = enchatroominfoactivity;
    }

    /**
     * Cancel just returns true. Confirm dismisses the dialog itself and returns false.
     */
    @Override
    public boolean onNegativeClick(ConfirmDialog enchatroominfoactivity) {
        return true;
    }

    @Override
    public boolean onPositiveClick(ConfirmDialog chatroominfoactivity) {
        chatroominfoactivity.dismiss();
        // Set before the exit starts. Only the exception path below resets it.
        activity.modified = true;
        try {
            ChatroomInformationActivity chatroominfoactivity1 = activity;
            String s = activity.chatRoom.hxgroupid;
            chatroominfoactivity1.removeMsgCache();
            // With no hxGroup loaded, the SDK exit is skipped and only the server quit runs.
            if(activity.hxGroup != null){
            	EMGroupManager.getInstance().exitFromGroup(activity.chatRoom.hxgroupid);
            }
            activity.quitGroup("userout");
        } catch (EaseMobException exception1) {
            exception1.printStackTrace();
            // These two exact messages mean the room is gone or the user is not a member. The
            // server quit still goes ahead. Any other error stops with a toast.
            if (exception1.getMessage().equals("item-not-found(404) Conference room does not exist")
                || exception1.getMessage().equals("registration-required(407) Membership is required to enter this room")) {
                activity.quitGroup("userout");
            }else{
            	ToastUtils.showToast(activity.getApplicationContext(), "退出失败!"+exception1.getMessage(), 0);
            }
            activity.modified = false;
        }
        return false;
    }
}
