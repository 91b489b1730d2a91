/*
 * Routes every tap on the chat room information screen to the matching activity action. The photo
 * menu, the two toggles, report, exit and join actions are skipped while activity.modified is
 * true; the edit screens and sharing open regardless. The join button first requires a login, then
 * branches on activity.joinState and checks the room's sex restriction. Depending on the state it
 * opens the chat, joins at once, or asks for a verification answer through JoinAnswerDialog.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

final class ChatroomInformationClickListener implements
        android.view.View.OnClickListener
{
    final ChatroomInformationActivity activity;

    ChatroomInformationClickListener(ChatroomInformationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.iv_face:
            if (!activity.modified)
            {
                activity.showPhotoMenu();
            }
            break;
        case R.id.container_name:
            UpdateChatroomInfoActivity.launchEditName(activity, activity.chatRoom);
            break;
        case R.id.container_join_limit:
            UpdateChatroomInfoActivity.launchEditJoinLimit(activity,
                    activity.chatRoom);
            break;
        case R.id.container_description:
            UpdateChatroomInfoActivity.launchEditIntroduction(activity,
                    activity.chatRoom);
            break;
        case R.id.tb_accept_news:
            // The checked state is inverted on every tap, even while modified is true;
            // toggleMsgAlert runs only when modified is false.
            activity.acceptNewsToggle.setChecked(!activity.acceptNewsToggle
                    .isChecked());
            if (!activity.modified)
            {
                activity.toggleMsgAlert();
            }
            break;
        case R.id.tb_shield_dialog:
            // Same pattern as the news toggle: the state is inverted on every tap, but
            // toggleShieldUser runs only when modified is false.
            activity.shieldDialogToggle.setChecked(!activity.shieldDialogToggle
                    .isChecked());
            if (!activity.modified)
            {
                activity.toggleShieldUser();
            }
            break;
        case R.id.container_share:
            ShareChatroomItemsActivity.startWithChatRoom(activity,
                    activity.chatRoom);
            break;
        case R.id.container_report:
            if (!activity.modified)
            {
                activity.showReportDialog();
            }
            break;
        case R.id.btn_chatroom_exit:
            if (!activity.modified)
            {
                // A grade of "9" selects the dismiss dialog instead of the plain exit dialog.
                if ("9".equals(activity.chatRoom.grade))
                {
                    activity.showDismissDialog();
                }
                else
                {
                    activity.showExitDialog();
                }
            }
            break;
        case R.id.tv_join_chatroom:
            // When checkLogin returns false, handling stops here and joinState is never read.
            if (!LoginUtils.checkLogin(activity))
            {
                break;
            }
            // Case 1 opens the chat, 2 joins directly after the sex check, 3 asks for an answer
            // after the same check, and 4 joins without the sex check. Any other value, including
            // the 5 set by JoinAnswerDialog, does nothing.
            switch (activity.joinState)
            {
            case 1:
                activity.openChat();
                break;
            case 2:
                if (!activity.modified)
                {
                    // joinperm 2 admits only users whose sex is "2", and joinperm 3 only users
                    // whose sex is "1". For example, joinperm 3 with sex "2" shows a toast, and
                    // the break leaves the inner switch without joining.
                    if (activity.chatRoom.joinperm == 2
                            && !"2".equals(activity.currentUser.getSex()))
                    {
                        ToastUtils.showToast(activity.getApplicationContext(),
                                "只有女生可以加入", Toast.LENGTH_SHORT);
                        break;
                    }
                    else if (activity.chatRoom.joinperm == 3
                            && !"1".equals(activity.currentUser.getSex()))
                    {
                        ToastUtils.showToast(activity.getApplicationContext(),
                                "只有男生可以加入", Toast.LENGTH_SHORT);
                        break;
                    }

                    activity.joinChatroom();
                }
                break;
            case 3:
                // 需要填写验证信息后申请加入
                if (!activity.modified)
                {
                    if (activity.chatRoom.joinperm == 2
                            && !"2".equals(activity.currentUser.getSex()))
                    {
                        ToastUtils.showToast(activity.getApplicationContext(),
                                "只有女生可以申请加入", Toast.LENGTH_SHORT);
                        break;
                    }
                    else if (activity.chatRoom.joinperm == 3
                            && !"1".equals(activity.currentUser.getSex()))
                    {
                        ToastUtils.showToast(activity.getApplicationContext(),
                                "只有男生可以申请加入", Toast.LENGTH_SHORT);
                        break;
                    }

                    if (activity.chatRoom != null)
                    {
                        // The room's question becomes the dialog prompt; when it is empty, a fixed
                        // prompt is used instead.
                        String answer = activity.chatRoom.question;
                        if (TextUtils.isEmpty(answer))
                        {
                            answer = "此聊天室需要验证，请输入验证信息";
                        }
                        // The dialog keeps this listener so it can reach the activity when the
                        // answer is submitted.
                        JoinAnswerDialog dialog = new JoinAnswerDialog(this,
                                activity, answer);
                        dialog.show();
                    }
                }
                break;
            case 4:
                if (!activity.modified)
                {
                    activity.joinChatroom();
                }
                break;
            }
            break;
        default:
            break;
        }
    }
}
