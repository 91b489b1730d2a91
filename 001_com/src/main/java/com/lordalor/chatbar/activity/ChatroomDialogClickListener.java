/*
 * Dispatches taps on a chat room member's detail screen: sending a greeting, toggling the shield
 * on that member, editing the member's remark, and kicking the member out. Sending is refused with
 * a toast when the member has shielded the current user or does not accept private chat from this
 * room.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

final class ChatroomDialogClickListener implements android.view.View.OnClickListener {

    final ChatroomDialogInformationActivity activity;

    ChatroomDialogClickListener(ChatroomDialogInformationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_chatroom_dialog_sentmessage:
            // This is checked before isShieldAll, so a user who is shielded sees only this message
            // even when both conditions hold.
            if (activity.member.isMeShielded())
            {
                ToastUtils.showToast(activity.getApplicationContext(), "对方已将您屏蔽", Toast.LENGTH_SHORT);
                break;
            }

            if (activity.member.isShieldAll())
            {
                ToastUtils.showToast(activity.getApplicationContext(), "对方不接收来自该聊天室的私聊", Toast.LENGTH_SHORT);
                break;
            }

            // Opens the greeting dialog for the room, then hides the soft keyboard.
            ChatroomDialogInformationActivity.showReportDialog(activity, "给对方打个招呼",
                    activity.chatRoom);
            ChatroomDialogInformationActivity.hideSoftInput(activity);
            break;
        case R.id.tb_shield_user:
            ChatroomDialogInformationActivity.toggleShield(activity);
            break;
        case R.id.container_alias:
            UpdateChatroomInfoActivity.launchEditMemberRemark(activity, activity.member);
            break;
        case R.id.btn_kick_out_member:
            ChatroomDialogInformationActivity.confirmKickOut(activity);
            break;
        }
    }
}
