/*
 * Handles the server reply to quitGroup, where action is "userout" for leaving or "disband" for
 * disbanding. Leaving clears the saved string for the room's cgid, marks the user a non-member,
 * lowers the member count and closes the screen; disbanding refreshes the list adapters and closes
 * it. Success then deletes the local chat group, and onFinish clears modified.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 退出聊天室返回结果
 * 
 */
final class QuitChatroomCallback extends ResultResponseHandler {
    final ChatroomInformationActivity activity;
    private final String action;

    QuitChatroomCallback(ChatroomInformationActivity enchatroominfoactivity,
        String action) {
        super();
        activity = enchatroominfoactivity;
        this.action = action;
    }

    @Override
    public boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg,
            Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public void onFinish() {
        activity.modified = false;
        super.onFinish();
    }

    @Override
    public boolean onSuccess(ResultEntity resultEntity) {
        if ("userout".equals(action)) {
            MobileApplication.getInstance().getPrefsHelper()
                .saveString((new StringBuilder(String.valueOf(activity.chatRoom.cgid))).toString(), "");
            activity.removeChatroomId();
            activity.chatRoom.setIsChatroomMember(false);
            ChatroomInformationActivity chatroominfoactivity = activity;
            // For example membernum 12 becomes 11, and the text view shows 11.
            chatroominfoactivity.chatRoom.membernum = -1 + chatroominfoactivity.chatRoom.membernum;
            activity.memberNumView.setText((new StringBuilder(String.valueOf(
                activity.chatRoom.membernum)).toString()));
            activity.joinState = 2;
            activity.updateJoinHint();
            activity.finish();
        } else if ("disband".equals(action)) {
            activity.removeChatroomId();
            activity.updateAdapter();
            activity.finish();
        }
        // This runs for any action, even one matching neither branch, so any success removes the
        // local group.
        EMGroupManager.getInstance().deleteLocalGroup(activity.chatRoom.hxgroupid);
        return true;
    }
}
