/*
 * Runs chat-screen actions that other code posts as Messages, choosing the action by msg.what. For
 * most cases msg.obj is an adapter position, used to fetch the EMMessage from
 * activity.messageAdapter. Actions update the EaseMob conversation and reload the adapter, copy
 * text to the clipboard, open FriendAndFansActivity to forward, open ReleaseDynamicActivity to
 * share, or post a collect request. Text collects go to chatbar_space.php and answer through
 * CollectResultCallback. Image, voice and video collects go through addCollect and
 * CollectMediaCallback, which gets the same colltype and message body.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.FriendAndFansActivity;
import com.lordalor.chatbar.activity.ReleaseDynamicActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChatMessageHandler extends Handler {
	ChatMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // msg.obj must be a List of EMMessage. Each one is added to the conversation of
        // activity.chatUserId, which is fetched again from EMChatManager on every pass.
        case 545334:
            List<EMMessage> messages = (List<EMMessage>) msg.obj;
            // 逐条更新对话对象
            for (int i = 0; i < messages.size(); i++) {
                EMConversation conversation = EMChatManager.getInstance()
                        .getConversation(activity.chatUserId);
                conversation.addMessage(messages.get(i));
            }
            break;
            // 转发消息
        case 3:
            // msg.obj holds the adapter position, not a message id. The intent carries both the
            // EaseMob message id and that position as "po".
            int forward_msg_id = (Integer) msg.obj;
            EMMessage emMessage = activity.messageAdapter.getMessage(forward_msg_id);
            Intent intent = new Intent(activity, FriendAndFansActivity.class);
            intent.putExtra("forward_msg_id", emMessage.getMsgId());
            intent.putExtra("po", forward_msg_id);
            activity.startActivity(intent);
            break;
        // 复制消息
        case 1:
            // The message at this position must have a text body, because it is cast to
            // TextMessageBody. The clipboard gets that text as returned by
            // ExpressionUtil.getSpannable.
            int copy_msg_id = (Integer) msg.obj;
            EMMessage cemMessage = activity.messageAdapter.getMessage(copy_msg_id);
            activity.clipboard.setText(ExpressionUtil.getSpannable(activity,
                            ((TextMessageBody) cemMessage.getBody()).getMessage(), activity.displayMetrics));
            break;
            // 删除消息
        case 2181:
            int delete_msg_id = (Integer) msg.obj;
            EMMessage demMessage = activity.messageAdapter.getMessage(delete_msg_id);
            // The message is removed from the activity's conversation by its message id. The
            // adapter then reloads and the list selects the position just above, so deleting
            // position 4 selects 3.
            activity.conversation.removeMessage(demMessage.getMsgId());
            activity.messageAdapter.refreshAll();
            activity.messageList.setSelection(delete_msg_id - 1);
            break;
        case 2:
            // Clears the whole conversation with chatUserId in EMChatManager, then reloads the
            // adapter.
            EMChatManager.getInstance().clearConversation(activity.chatUserId);
            activity.messageAdapter.refreshAll();
            break;
            
        case 5:
            // This case only delegates to activity.resetMessageForResend and never reads msg.obj.
            activity.resetMessageForResend();
            break;
        case 12: {
            // 发布到动态
            int share_msg_id = (Integer) msg.obj;
            EMMessage shareMessage = activity.messageAdapter.getMessage(share_msg_id);
            // Each type maps to a share kind for startForShare: text and a location's address use
            // 1, an image path uses 2, audio JSON uses 3 and video JSON uses 4. Any other type
            // does nothing.
            switch (shareMessage.getType()) {
            case TXT: {
                TextMessageBody textBody = (TextMessageBody) shareMessage.getBody();
                ReleaseDynamicActivity.startForShare(activity, 1, textBody.getMessage(), false, 0);
                break;
            }
            case IMAGE: {
                ImageMessageBody imageBody = (ImageMessageBody) shareMessage.getBody();
                // A received image exists locally only in the chat file cache. It is copied to
                // storageDir/image, and that copy is shared.
                if (shareMessage.direct == EMMessage.Direct.RECEIVE) {
                    String cachePath = ChatFileCache.getLocalPath(imageBody.getRemoteUrl());
                    File cacheFile = new File(cachePath);
                    if (cacheFile.exists()) {
                        File imageDir = new File(MobileApplication.storageDir + File.separator + "image");
                        File shareFile = new File(MobileApplication.storageDir + File.separator + "image"
                                + File.separator + imageBody.getFileName());
                        // The copy is written only when the target's canonical path lies inside
                        // storageDir/image. A file name whose path segments resolve elsewhere
                        // falls through to the prompt toast.
                        if (isInDirectory(imageDir, shareFile)) {
                            FileUtils2.copyFile(cacheFile, shareFile);
                            ReleaseDynamicActivity.startForShare(activity, 2, shareFile.getAbsolutePath(), false, 0);
                            // This break leaves the type switch, so the toast below runs only when
                            // the cache file is missing or the directory check fails.
                            break;
                        }
                    }
                    ToastUtils.showToastRes(activity, R.string.share_image_prompt);
                    break;
                }
                // A sent image is shared straight from its local URL, with no copy.
                ReleaseDynamicActivity.startForShare(activity, 2, imageBody.getLocalUrl(), false, 0);
                break;
            }
            case VIDEO: {
                VideoMessageBody videoBody = (VideoMessageBody) shareMessage.getBody();
                // A video whose local file is gone is not shared; only a prompt is shown.
                if (!new File(videoBody.getLocalUrl()).exists()) {
                    ToastUtils.showToastRes(activity.context, R.string.share_video_prompt);
                    break;
                }
                String thumbPath = ChatActivity.cacheVideoThumbnail(videoBody);
                FriendsDynamicEntity.Video video = new FriendsDynamicEntity.Video();
                video.thumb = thumbPath;
                video.file = videoBody.getLocalUrl();
                // The length is always 0 here. Only the thumbnail path and the file path come from
                // the message.
                video.length = 0;
                ReleaseDynamicActivity.startForShare(activity, 4, JsonUtil.toJson(video), false, 0);
                break;
            }
            case LOCATION: {
                LocationMessageBody locationBody = (LocationMessageBody) shareMessage.getBody();
                ReleaseDynamicActivity.startForShare(activity, 1, locationBody.getAddress(), false, 0);
                break;
            }
            case VOICE: {
                VoiceMessageBody voiceBody = (VoiceMessageBody) shareMessage.getBody();
                File voiceFile = new File(voiceBody.getLocalUrl());
                // The voice file is copied once to storageDir/video/<name>.aac, and any existing
                // copy is reused.
                File audioFile = new File(MobileApplication.storageDir + File.separator + "video"
                        + File.separator + voiceFile.getName() + ".aac");
                // The audio target path is built first, but if the source voice file is missing
                // nothing is copied and only a toast appears.
                if (!voiceFile.exists()) {
                    ToastUtils.showToastRes(activity.context, R.string.voice_localfile_notfind);
                    break;
                }
                if (!audioFile.exists()) {
                    FileUtils2.copyFile(voiceFile, audioFile);
                }
                FriendsDynamicEntity.Audio audio = new FriendsDynamicEntity.Audio();
                audio.file = audioFile.getPath();
                audio.length = voiceBody.getLength();
                String audioJson = JsonUtil.toJson(audio);
                ReleaseDynamicActivity.startForShare(activity, 3, audioJson, false, 0);
                break;
            }
            default:
                break;
            }
            break;
        }
        case 2182:
        	int fav_gst_msg_id = (Integer) msg.obj;
            EMMessage fav_gst_emMessage = activity.messageAdapter.getMessage(fav_gst_msg_id); // 当前点击的条目
            // favFromUid becomes the message's author: the current user for sent messages and the
            // chat partner otherwise. Both branches overwrite the "0" start value.
            String favFromUid = "0";
            if (fav_gst_emMessage.direct == EMMessage.Direct.SEND){
            	favFromUid = activity.currentUser.getUid();
            }else{
            	favFromUid = activity.chatUserInfo.getUid();
            }
            
            if (fav_gst_emMessage.getType() == EMMessage.Type.TXT){
            	String collectContent = ExpressionUtil.getSpannable(
    					activity, ((TextMessageBody) fav_gst_emMessage.getBody()).getMessage(), activity.displayMetrics).toString();
            	
            	StringBuffer collectUrl = new StringBuffer();
        		collectUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
        		// For a text collect, do, op, lbuid, colluid and colltype 1 go in params, while
        		// the converted text goes in the files map as content.
        		Map<String, String> params = new HashMap<String, String>();
        		Map<String, Object> files = new HashMap<String, Object>();
        		params.put("do", "docollect");
        		params.put("op", "add");
        		params.put("lbuid", activity.currentUser.getUid());
        		if (fav_gst_emMessage.direct == EMMessage.Direct.SEND){
        			params.put("colluid", activity.currentUser.getUid());
        		} else {
        			params.put("colluid", activity.chatUserInfo.getUid());
        		}
        		params.put("colltype", "1");
        		files.put("content", collectContent);
        		MyRequestParams2 collectRequestParams = new MyRequestParams2(collectUrl, params,
        				files);
        		// The reply goes to CollectResultCallback, which only shows the server's message.
        		HttpUtils2.sendPostRequest(collectUrl.toString(), collectRequestParams, new CollectResultCallback(this));
            }else if(fav_gst_emMessage.getType() == EMMessage.Type.VIDEO){
    			VideoMessageBody videoBody = (VideoMessageBody) fav_gst_emMessage.getBody();
    			StringBuffer collectContent = new StringBuffer();
    			// The remote URL must be neither null nor the literal string "null". The content
    			// is the thumbnail URL and the remote URL, joined by a single comma.
    			if(videoBody.getRemoteUrl() != null && !"null".equals(videoBody.getRemoteUrl())){
    				collectContent.append(videoBody.getThumbnailUrl());
    				collectContent.append(","+videoBody.getRemoteUrl());
    				addCollect(collectContent.toString(), 4, favFromUid,videoBody);
    			}else{
    				ToastUtils.showToast(activity.context, "视频的远程链接不存在", Toast.LENGTH_SHORT);
    			}
            } else if(fav_gst_emMessage.getType() == EMMessage.Type.VOICE){
            	VoiceMessageBody voiceBody = (VoiceMessageBody) fav_gst_emMessage.getBody();
            	StringBuffer collectUrl = new StringBuffer();
            	if(voiceBody.getRemoteUrl() != null && !"null".equals(voiceBody.getRemoteUrl())){
            		// Voice content puts the length before the remote URL, so a length of 5 gives
            		// "5,<remote url>".
            		collectUrl.append(voiceBody.getLength());
            		collectUrl.append(","+voiceBody.getRemoteUrl());
            		addCollect(collectUrl.toString(), 3, favFromUid,voiceBody);
            	}else{
            		ToastUtils.showToast(activity.context, "语音的远程链接不存在", Toast.LENGTH_SHORT);
            	}
            	
            } else if (fav_gst_emMessage.getType() == EMMessage.Type.IMAGE) {
				ImageMessageBody imageBody = (ImageMessageBody) fav_gst_emMessage.getBody();
				StringBuffer collectUrl = new StringBuffer();
				if (imageBody.getRemoteUrl() != null && !"null".equals(imageBody.getRemoteUrl())) {
				    // Image content is the remote URL alone, sent with colltype 2.
				    collectUrl.append(imageBody.getRemoteUrl());
				    addCollect(collectUrl.toString(), 2, favFromUid,imageBody);
				} else {
					ToastUtils.showToast(activity.context, "图片的远程链接不存在", Toast.LENGTH_SHORT);
				}
            }
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments. The separator appended to the
     * base keeps a sibling such as /s/imagex/a.png from matching the directory /s/image. An
     * IOException while resolving either path counts as outside.
     */
    private static boolean isInDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts a media collect to Spacecollect/add_collect with every field in the files map and no
     * params. lbuid comes from the stored user info, not from activity.currentUser. colltype 2, 3
     * and 4 must pair with an image, voice and video body, because CollectMediaCallback casts
     * messageBody according to that value.
     */
    private void addCollect(String collectContent,int colltype,String toUid,Object messageBody) {
	StringBuffer collectUrl = new StringBuffer();
	collectUrl.append(RequestLogic.buildServerUrl("ssbapi/index.php/Spacecollect/add_collect"));
	Map<String, Object> files = new HashMap<String, Object>();
	files.put("lbuid", activity.app.getPrefsHelper().getUserInfo(false).getUid());
	files.put("colltype", colltype);
	files.put("content", collectContent);
	files.put("colluid", toUid);
	MyRequestParams2 collectRequestParams = new MyRequestParams2(collectUrl, null, files);
	HttpUtils2.sendPostRequest(collectUrl.toString(), collectRequestParams, new CollectMediaCallback(this,colltype,messageBody));
	}
    
    /**
     * The owning chat activity. CollectResultCallback and CollectMediaCallback reach it through
     * this field.
     */
    final ChatActivity activity;
}
