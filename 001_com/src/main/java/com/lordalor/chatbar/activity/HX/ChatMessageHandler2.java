/*
 * Runs the chat room's message context-menu actions on the handler's thread. msg.what picks the
 * action, and for every case except 2 and 5, msg.obj carries the Integer list position that
 * messageAdapter resolves to an EMMessage. Each case then reaches back into the activity's shared
 * state (clipboard, conversation, groupId, chatRoom, adapter) or calls one of its helpers. Actions
 * that change the conversation, clearing and deleting, refresh the adapter afterwards so the list
 * matches the stored messages. Codes with no case are ignored.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ChatroomDialogInformationActivity;
import com.lordalor.chatbar.activity.FriendAndFansActivity;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class ChatMessageHandler2 extends Handler {

    /**
     * Owning activity whose fields and helpers every case reads; this handler keeps no copy of
     * that state.
     */
    final CharRoomActivity activity;

    ChatMessageHandler2(CharRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            {
                // Copies a message to the clipboard after ExpressionUtil turns its text into a
                // spannable; the cast requires the selected message to have a TextMessageBody.
                int position = (Integer) msg.obj;
                EMMessage _message = activity.messageAdapter.getMessage(position);
                activity.clipboard.setText(ExpressionUtil.getSpannable(activity,
                        ((TextMessageBody) _message.getBody()).getMessage(),
                        activity.displayMetrics));
            }
            break;
        case 2:
            {
                // Clears every stored message of the room's conversation, then refresh reloads the
                // now empty list.
                EMChatManager.getInstance().clearConversation(activity.groupId);
                activity.messageAdapter.refresh();
            }
            break;
        case 3:
            {
                // 转发
                int position = (Integer) msg.obj;
                EMMessage message = activity.messageAdapter.getMessage(position);
                // Forwarding is handed to FriendAndFansActivity, which receives the message id
                // under forward_msg_id and the list position under po.
                Intent intent = new Intent(activity, FriendAndFansActivity.class);
                intent.putExtra("forward_msg_id", message.getMsgId());
                intent.putExtra("po", position);
                activity.startActivity(intent);
            }
            break;
        case 5:
            activity.resendMessage();
            break;
        case 9:
            {
                int position = (Integer) msg.obj;
                EMMessage _message = activity.messageAdapter.getMessage(position);
                String to = _message.getFrom();
                // The sender of the selected message is the member reported.
                activity.showReportDialog(to);
            }
            break;
        case 10:
            {
                try {
                    // 查看聊吧信息
                    int position = (Integer) msg.obj;
                    EMMessage _message = activity.messageAdapter.getMessage(position);
                    String to = _message.getFrom();
                    // getStringAttribute declares EaseMobException; if it throws, the catch only
                    // prints the trace and the information screen is not opened.
                    String faceUrl = _message.getStringAttribute("faceurl");
                    ChatroomDialogInformationActivity.startWithRoom(activity, activity.chatRoom, to,
                            faceUrl);

                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
            break;
        case 12:
            {
                int position = (Integer) msg.obj;
                EMMessage _message = activity.messageAdapter.getMessage(position);
                activity.shareToDynamic(_message, false);
            }
            break;
        case 13: // 分享话题
            {
                int position = (Integer) msg.obj;
                EMMessage _message = activity.messageAdapter.getMessage(position);
                // A video can be shared only while its local file exists; otherwise a prompt toast
                // shows and the break leaves the switch before the dialog is created.
                if (_message.getType() == Type.VIDEO) {
                    VideoMessageBody videoBody = (VideoMessageBody) _message
                            .getBody();
                    File videofile = new File(
                            videoBody.getLocalUrl());
                    if (!videofile.exists()) {
                        ToastUtils.showToastRes(activity.context,
                                R.string.share_video_prompt);
                        break;
                    }
                }
                // The confirm dialog offers anonymous or real-name sending and is given the
                // selected message.
                new MessageConfirmDialog(activity, activity, "是否匿名发送？", "匿名", "实名",
                        _message).show();
            }
            break;
        case 2181:
            {
                int position = (Integer) msg.obj;
                EMMessage _message = activity.messageAdapter.getMessage(position);
                // Removal goes by message id, then refresh rebuilds the list and setSelection
                // moves to the entry just above the deleted one, e.g. deleting position 4 selects
                // 3.
                activity.conversation.removeMessage(_message.getMsgId());
                activity.messageAdapter.refresh();
                activity.messageList.setSelection(position - 1);
            }
            break;
        case 2182: // 收藏
            {
                int position = (Integer) msg.obj;
                EMMessage _message = activity.messageAdapter.getMessage(position);
                String fromUserName = _message.getUserName();
                // Collecting builds a content string and a type code per message type (1 text, 2
                // image, 3 voice, 4 video), and sent is true only for messages this user sent;
                // other message types collect nothing.
                if (_message.getType() == Type.TXT) {
                    TextMessageBody body = (TextMessageBody) _message.getBody();
                    // For text, the stored content is toString() of the spannable that
                    // ExpressionUtil builds from the message text.
                    String strContent = ExpressionUtil
                            .getSpannable(activity,
                                    ((TextMessageBody) _message.getBody())
                                            .getMessage(),
                                    activity.displayMetrics)
                            .toString();

                    boolean sent = false;
                    if (_message.direct == Direct.SEND)
                        sent = true;

                    activity.addCollect(strContent, 1, body, sent);
                } else if (_message.getType() == Type.VIDEO) {// 视频
                    int collecttype;

                    VideoMessageBody body = (VideoMessageBody) _message
                            .getBody();

                    StringBuffer sb = new StringBuffer();
                    // A missing remote URL, either null or the literal string "null", stops
                    // collecting with a toast; return ends handleMessage, which acts like break
                    // since nothing follows the switch.
                    if (body.getRemoteUrl() != null
                            && !"null".equals(body.getRemoteUrl())) {
                        collecttype = 4;
                        // Video content is the thumbnail URL and remote URL joined by a comma,
                        // e.g. thumbnail t and url u give "t,u".
                        sb.append(body.getThumbnailUrl()).append("," + body.getRemoteUrl());
                    } else {
                        ToastUtils.showToast(activity.context, "视频的远程链接不存在", Toast.LENGTH_SHORT);
                        return;
                    }
                    boolean sent = false;
                    if (_message.direct == Direct.SEND)
                        sent = true;
                    activity.addCollect(sb.toString(), collecttype, body, sent);

                } else if (_message.getType() == Type.VOICE) {
                    int collecttype;

                    VoiceMessageBody body = (VoiceMessageBody) _message
                            .getBody();

                    StringBuffer sb = new StringBuffer();
                    if (body.getRemoteUrl() != null
                            && !"null".equals(body.getRemoteUrl())) {
                        collecttype = 3;
                        // Voice content is the length followed by the remote URL, e.g. length 5
                        // and url u give "5,u".
                        sb.append(body.getLength()).append("," + body.getRemoteUrl());
                    } else {
                        ToastUtils.showToast(activity.context, "语音的远程链接不存在", Toast.LENGTH_SHORT);
                        return;
                    }
                    boolean sent = false;
                    if (_message.direct == Direct.SEND)
                        sent = true;
                    activity.addCollect(sb.toString(), collecttype, body, sent);

                } else if (_message.getType() == Type.IMAGE) { // 收藏图片
                    int collecttype;

                    ImageMessageBody body = (ImageMessageBody) _message
                            .getBody();
                    StringBuffer sb = new StringBuffer();
                    if (body.getRemoteUrl() != null
                            && !"null".equals(body.getRemoteUrl())) {
                        collecttype = 2;
                        // Image content is the remote URL alone.
                        sb.append(body.getRemoteUrl());
                    } else {
                        ToastUtils.showToast(activity.context, "图片的远程链接不存在", Toast.LENGTH_SHORT);
                        return;
                    }
                    boolean sent = false;
                    if (_message.direct == Direct.SEND)
                        sent = true;
                    activity.addCollect(sb.toString(), collecttype, body, sent);

                }
            }
            break;
        }
    }
}
