/*
 * Confirmation dialog for disbanding the chat room. Confirming dismisses it, sets modified, clears
 * the message cache, deletes the chat group through EMGroupManager when hxGroup is set, and calls
 * quitGroup("disband"). Cancel only returns true.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 准备解散聊天室
 * 
 */
final class DisbandChatroomDialog extends ConfirmDialog {
    final ChatroomInformationActivity activity;

    DisbandChatroomDialog(ChatroomInformationActivity activity,
        Context context, CharSequence message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    public boolean onNegativeClick(ConfirmDialog  dismlialog) {
        return true;
    }

    @Override
    public boolean onPositiveClick(ConfirmDialog cd) {
        cd.dismiss();
        activity.modified = true;
        try {
            String s = activity.chatRoom.hxgroupid;
            activity.removeMsgCache();
            if(activity.hxGroup != null){
            	EMGroupManager.getInstance().exitAndDeleteGroup(activity.chatRoom.hxgroupid);
            }
            activity.quitGroup("disband");
        } catch (EaseMobException exception) {
        	exception.printStackTrace();
    		// A missing-room error means the chat group is already gone, so the disband request is
    		// still sent; any other error shows a toast and sends nothing.
    		if(exception.getMessage().equals("item-not-found(404) Conference room does not exist")){
    			activity.quitGroup("disband");
    		}else{
    			ToastUtils.showToast(activity, "解散失败", Toast.LENGTH_SHORT);
    		}
    		// modified is reset only after an exception; the normal path leaves it set while the
    		// request runs.
    		activity.modified = false;
        }
        return false;
    }
}
