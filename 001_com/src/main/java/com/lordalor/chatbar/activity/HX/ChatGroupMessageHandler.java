/*
 * Runs actions on single chat messages, plus the 5480 case, which carries a ResultEntity and
 * switches anonymous mode on. In every other case that reads message.obj, obj is the Integer list
 * position of the message, which is looked up through chatAdapter.getMessage. The actions copy,
 * clear, forward, resend, report, open a profile, share into a new post, delete or collect. The
 * clear and delete cases reload chatAdapter afterwards so the list matches the conversation.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.HX.adapter.VoicePlayer;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.activity.FriendAndFansActivity;
import com.lordalor.chatbar.activity.ReleaseDynamicActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

import org.json.JSONObject;

final class ChatGroupMessageHandler extends Handler
{
    final ChatGroupActivity activity;

    ChatGroupMessageHandler(ChatGroupActivity chatGroupActivity)
    {
        // The no-argument Handler constructor binds to the looper of the thread that constructs
        // it. This handler must therefore be created on a thread that has a looper, and its cases
        // touch views on that thread.
        super();
        activity = chatGroupActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
        {
            // Assumes the message at this position has a text body. The text goes through
            // ExpressionUtil as a spannable before it is placed on the clipboard.
            int position = (Integer) message.obj;
            EMMessage emMessage = activity.chatAdapter.getMessage(position);
            activity.clipboard.setText(ExpressionUtil.getSpannable(activity, ((TextMessageBody) emMessage.getBody()).getMessage(), activity.displayMetrics));
            break;
        }
        case 2:
            // Clears the whole group conversation by groupId, then reloads the adapter so the list
            // empties.
            EMChatManager.getInstance().clearConversation(activity.groupId);
            activity.chatAdapter.refreshMessages();
            break;
        case 3:
        {
            int position = (Integer) message.obj;
            EMMessage emMessage = activity.chatAdapter.getMessage(position);
            Intent intent = new Intent(activity, FriendAndFansActivity.class);
            // Only the message id is handed to the forward screen, under forward_msg_id.
            intent.putExtra("forward_msg_id", emMessage.getMsgId());
            intent.putExtra("", position);
            activity.startActivity(intent);
            break;
        }
        case 5:
            // Resend does not read a position from message.obj.
            ChatGroupActivity.resendMessage(activity);
            break;
        case 9:
        {
            int position = (Integer) message.obj;
            ChatGroupActivity.showReportDialog(activity, activity.chatAdapter.getMessage(position).getFrom());
            break;
        }
        case 10:
        {
            int position = (Integer) message.obj;
            EMMessage emMessage = activity.chatAdapter.getMessage(position);
            String from = emMessage.getFrom();
            // A message that was not received, that is one the current user sent, opens the
            // current user's own profile.
            if (emMessage.direct != EMMessage.Direct.RECEIVE)
            {
                UserCenterActivity.launch(activity, activity.currentUser.getUid());
                break;
            }
            UserInfo userInfo = new UserInfo();
            // Both attributes must be readable. If either read throws, the trace is printed and no
            // profile is opened.
            try
            {
                String nickname = emMessage.getStringAttribute("nickname");
                String faceUrl = emMessage.getStringAttribute("faceurl");
                userInfo.setNickname(nickname);
                userInfo.setBigface(faceUrl);
                userInfo.setUid(from);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                break;
            }
            UserCenterActivity.launch(activity, from);
            break;
        }
        case 12:
        {
            int position = (Integer) message.obj;
            EMMessage emMessage = activity.chatAdapter.getMessage(position);
            // Shares the message into a new post. The second argument of startForShare depends on
            // the body type: 1 for text and location, 2 for image, 3 for voice and 4 for video.
            switch (emMessage.getType())
            {
            case TXT:
            {
                TextMessageBody body = (TextMessageBody) emMessage.getBody();
                ReleaseDynamicActivity.startForShare(activity, 1, body.getMessage(), false, 0);
                break;
            }
            case IMAGE:
            {
                ImageMessageBody body = (ImageMessageBody) emMessage.getBody();
                // A received image is shared from its cached download, which is found by its
                // remote URL. A sent image is shared from its local file.
                if (emMessage.direct == EMMessage.Direct.RECEIVE)
                {
                    String cachePath = ChatFileCache.getCachePath(body.getRemoteUrl());
                    File file = new File(cachePath);
                    if (file.exists())
                    {
                        // Only the last path part of the file name is kept, and String.valueOf
                        // turns a null name into the text null. With storageDir /s and name
                        // a/b.jpg, the copy goes to /s/image/b.jpg.
                        String fileName = new File(String.valueOf(body.getFileName())).getName();
                        File target = new File((new StringBuilder()).append(MobileApplication.storageDir).append(File.separator).append("image").append(File.separator).append(fileName).toString());
                        FileUtils2.copyFile(file, target);
                        ReleaseDynamicActivity.startForShare(activity, 2, target.getAbsolutePath(), false, 0);
                    }
                    else
                    {
                        ToastUtils.showToastRes(activity, R.string.share_image_prompt);
                    }
                }
                else
                {
                    ReleaseDynamicActivity.startForShare(activity, 2, body.getLocalUrl(), false, 0);
                }
                break;
            }
            case VIDEO:
            {
                VideoMessageBody body = (VideoMessageBody) emMessage.getBody();
                // A video is shared only when its local file exists. Its thumbnail is cached
                // first, and the length is sent as 0.
                if (new File(body.getLocalUrl()).exists())
                {
                    String thumb = ChatGroupActivity.cacheVideoThumb(body);
                    FriendsDynamicEntity.Video video = new FriendsDynamicEntity.Video();
                    video.thumb = thumb;
                    video.file = body.getLocalUrl();
                    video.length = 0;
                    ReleaseDynamicActivity.startForShare(activity, 4, JsonUtil.toJson(video), false, 0);
                }
                else
                {
                    ToastUtils.showToastRes(activity.context, R.string.share_video_prompt);
                }
                break;
            }
            case LOCATION:
            {
                LocationMessageBody body = (LocationMessageBody) emMessage.getBody();
                ReleaseDynamicActivity.startForShare(activity, 1, body.getAddress(), false, 0);
                break;
            }
            case VOICE:
            {
                VoiceMessageBody body = (VoiceMessageBody) emMessage.getBody();
                File source = new File(body.getLocalUrl());
                // The copy target is the video folder under storageDir, with the source's own file
                // name.
                File target = new File((new StringBuilder()).append(MobileApplication.storageDir).append(File.separator).append("video").append(File.separator).append(source.getName()).append("").toString());
                if (!source.exists())
                {
                    ToastUtils.showToastRes(activity.context, R.string.voice_localfile_notfind);
                    break;
                }
                // An existing copy is reused instead of being copied again.
                if (!target.exists())
                    FileUtils2.copyFile(source, target);
                FriendsDynamicEntity.Audio audio = new FriendsDynamicEntity.Audio();
                audio.file = target.getPath();
                audio.length = body.getLength();
                String json = JsonUtil.toJson(audio);
                ReleaseDynamicActivity.startForShare(activity, 3, json, false, 0);
                break;
            }
            default:
                break;
            }
            break;
        }
        case 2181:
        {
            int position = (Integer) message.obj;
            EMMessage emMessage = activity.chatAdapter.getMessage(position);
            // If the message is a voice message, any voice that is currently playing is stopped
            // before the removal.
            if (emMessage.getType() == EMMessage.Type.VOICE && VoicePlayer.currentPlayer != null)
                VoicePlayer.currentPlayer.stopPlayVoice();
            activity.conversation.removeMessage(emMessage.getMsgId());
            activity.chatAdapter.refreshMessages();
            // The list then selects the row before the removed one.
            activity.messageList.setSelection(position - 1);
            break;
        }
        case 2182:
        {
            int position = (Integer) message.obj;
            EMMessage emMessage = activity.chatAdapter.getMessage(position);
            String userName = emMessage.getUserName();
            // A message flagged faceurlAnonymous is collected with an empty user name; a missing
            // flag counts as false.
            if (emMessage.getBooleanAttribute("faceurlAnonymous", false))
                userName = "";
            if (emMessage.getType() == EMMessage.Type.TXT)
            {
                TextMessageBody body = (TextMessageBody) emMessage.getBody();
                String text = ExpressionUtil.getSpannable(activity, ((TextMessageBody) emMessage.getBody()).getMessage(), activity.displayMetrics).toString();
                // Text is collected in plain form as kind 1. The last argument is true when the
                // current user sent the message.
                activity.addCollect(text, 1, userName, body, emMessage.direct == EMMessage.Direct.SEND);
                break;
            }
            if (emMessage.getType() == EMMessage.Type.VIDEO)
            {
                VideoMessageBody body = (VideoMessageBody) emMessage.getBody();
                StringBuffer stringBuffer = new StringBuffer();
                // Media is collected only when the remote URL is neither null nor the literal text
                // null; otherwise a toast is shown.
                if (body.getRemoteUrl() == null || "null".equals(body.getRemoteUrl()))
                {
                    ToastUtils.showToast(activity.context, "\u89C6\u9891\u7684\u8FDC\u7A0B\u94FE\u63A5\u4E0D\u5B58\u5728", Toast.LENGTH_SHORT);
                    break;
                }
                // Video content is the thumbnail URL and the remote URL joined by a comma,
                // collected as kind 4.
                stringBuffer = stringBuffer.append(body.getThumbnailUrl()).append("," + body.getRemoteUrl());
                activity.addCollect(stringBuffer.toString(), 4, userName, body, emMessage.direct == EMMessage.Direct.SEND);
                break;
            }
            if (emMessage.getType() == EMMessage.Type.VOICE)
            {
                VoiceMessageBody body = (VoiceMessageBody) emMessage.getBody();
                StringBuffer stringBuffer = new StringBuffer();
                if (body.getRemoteUrl() == null || "null".equals(body.getRemoteUrl()))
                {
                    ToastUtils.showToast(activity.context, "\u8BED\u97F3\u7684\u8FDC\u7A0B\u94FE\u63A5\u4E0D\u5B58\u5728", Toast.LENGTH_SHORT);
                    break;
                }
                // Voice content is the length, then a comma, then the remote URL. For example, a
                // length of 5 with remote URL r gives 5,r, collected as kind 3.
                stringBuffer = stringBuffer.append(body.getLength()).append("," + body.getRemoteUrl());
                activity.addCollect(stringBuffer.toString(), 3, userName, body, emMessage.direct == EMMessage.Direct.SEND);
                break;
            }
            if (emMessage.getType() == EMMessage.Type.IMAGE)
            {
                ImageMessageBody body = (ImageMessageBody) emMessage.getBody();
                StringBuffer stringBuffer = new StringBuffer();
                if (body.getRemoteUrl() == null || "null".equals(body.getRemoteUrl()))
                {
                    ToastUtils.showToast(activity.context, "\u56FE\u7247\u7684\u8FDC\u7A0B\u94FE\u63A5\u4E0D\u5B58\u5728", Toast.LENGTH_SHORT);
                    break;
                }
                // Image content is the remote URL alone, collected as kind 2. Any other message
                // type collects nothing.
                stringBuffer = stringBuffer.append(body.getRemoteUrl());
                activity.addCollect(stringBuffer.toString(), 2, userName, body, emMessage.direct == EMMessage.Direct.SEND);
            }
            break;
        }
        case 5480:
        {
            ResultEntity result = (ResultEntity) message.obj;
            try
            {
                // The flag is set before parsing, so it stays true even if the parse below throws.
                ChatGroupActivity.anonymousMode = true;
                // The list value is read as a string and its first and last characters are
                // dropped. A one-item array such as [{"faceurl":"f"}] becomes {"faceurl":"f"},
                // from which faceurl is taken.
                String list = (new JSONObject(result.data)).getString("list");
                activity.anonymousFaceUrl = (new JSONObject(list.substring(1, list.length() - 1))).getString("faceurl");
                activity.anonymousParams.name = "";
                // Anonymous mode shows a black background and redraws every button grid.
                activity.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.black));
                for (int k = 0; k < activity.groupButtonAdapters.size(); k++)
                    activity.groupButtonAdapters.get(k).notifyDataSetChanged();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        }
        default:
            break;
        }
    }
}
