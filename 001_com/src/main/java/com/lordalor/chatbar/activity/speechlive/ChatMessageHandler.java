/*
 * Dispatches chat-screen actions posted to this handler, keyed by msg.what, against the owning
 * ChatChannelActivity's adapter, conversation and views. For most codes msg.obj carries an Integer
 * adapter position, which is turned into an EMMessage through activity.messageAdapter before
 * acting on it: copying, forwarding, reporting, opening the sender's profile, sharing into a new
 * post, deleting or collecting. Code 5480 instead carries a ResultEntity that switches the room
 * into anonymous mode, and 2180 plays the gift slide-out animation through SlideAnimationListener.
 * Codes not listed fall through the switch and do nothing.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.HX.adapter.VoicePlayer;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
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

final class ChatMessageHandler extends Handler
{
	
	/**
	 * Owning screen whose adapter, conversation and views every case uses; SlideAnimationListener
	 * and the runnables it posts also reach the activity through this field.
	 */
	final ChatChannelActivity activity;
	
	ChatMessageHandler(ChatChannelActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		EMMessage message;
		switch (msg.what)
		{
		case 1:
			// Copy: the text body is rendered through ExpressionUtil into a spannable, so the
			// clipboard gets the rendered form rather than the raw message string; the body cast
			// assumes a TXT message.
			int mPosition = (Integer)msg.obj;
			message = activity.messageAdapter.getMessage(mPosition);
			TextMessageBody mBody = (TextMessageBody)message.getBody();
			activity.clipboard.setText(ExpressionUtil.getSpannable(activity, mBody.getMessage(), activity.displayMetrics));
			break;
		
		case 2:
			// Clears the stored conversation for the whole group, then refreshes so the list
			// empties at once.
			EMChatManager.getInstance().clearConversation(activity.groupId);
			activity.messageAdapter.refreshMessages();
			break;
			
		case 3:
		{
			// Forward: only the message id and position go to FriendAndFansActivity, not the
			// message body.
			int forwardPosition = (Integer)msg.obj;
			message = activity.messageAdapter.getMessage(forwardPosition);
			Intent intent = new Intent(activity, FriendAndFansActivity.class);
			intent.putExtra("forward_msg_id", message.getMsgId());
			intent.putExtra("", forwardPosition);
			activity.startActivity(intent);
		}
			break;
			
		case 5:
			activity.resendMessage();
			
			break;
			
		case 9:
			// Report: the report dialog targets the sender name taken from the message.
			int reportPosition = (Integer)msg.obj;
			EMMessage reportedMessage = activity.messageAdapter.getMessage(reportPosition);
			String mUserName = reportedMessage.getFrom();
			activity.showReportDialog(mUserName);
			
			break;
		case 10:
			int senderPosition = (Integer)msg.obj;
			EMMessage senderMessage = activity.messageAdapter.getMessage(senderPosition);
			String userName = senderMessage.getFrom();
			
			// Own messages open the current user's profile by uid; received ones use the sender
			// name as the uid.
			if (senderMessage.direct != EMMessage.Direct.RECEIVE) {
				UserCenterActivity.launch(activity, activity.currentUser.getUid());
			} else {
				UserInfo userInfo = new UserInfo();
				
				// The nickname and faceurl attributes are read first; if either read throws, the
				// handler returns and no profile opens.
				try {
					String nickname = senderMessage.getStringAttribute("nickname");
					String mBigFace = senderMessage.getStringAttribute("faceurl");
					userInfo.setNickname(nickname);
					userInfo.setBigface(mBigFace);
					userInfo.setUid(userName);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				 UserCenterActivity.launch(activity, userName);
			}
					
			break;
			
		case 12:
		{
			// Share into a new post: the startForShare type argument is 1 for text and for a
			// location address, 2 for an image path, 3 for voice JSON and 4 for video JSON.
			int forwardMsgId = (Integer)msg.obj;
			EMMessage fowardMessage = activity.messageAdapter.getMessage(forwardMsgId);
			switch (fowardMessage.getType())
			{
			case TXT:
				TextMessageBody textBody = (TextMessageBody)fowardMessage.getBody();
				ReleaseDynamicActivity.startForShare(activity, 1, textBody.getMessage(), false, 0);
				break;
			
			case VOICE:
				VoiceMessageBody voiceBody = (VoiceMessageBody)fowardMessage.getBody();
				File voucherSourceFile = new File(voiceBody.getLocalUrl());
				// The voice file is copied to storageDir/video/<name>, but only when the source
				// exists and the target is absent, so a second share reuses the first copy.
				String newPath = new StringBuilder(String.valueOf(MobileApplication.storageDir)).append(File.separator)
				.append("video").append(File.separator).
				append(voucherSourceFile.getName()).append("").toString();
				File copyVoiceFile = new File(newPath);
				if (!voucherSourceFile.exists())
				{
					ToastUtils.showToastRes(activity.context, R.string.voice_localfile_notfind);
					return;
				}
				if (!copyVoiceFile.exists()) {
					FileUtils2.copyFile(voucherSourceFile, copyVoiceFile);
				}
				FriendsDynamicEntity.Audio audio = new FriendsDynamicEntity.Audio();
				audio.file = copyVoiceFile.getPath();
				audio.length = voiceBody.getLength();
				String json = JsonUtil.toJson(audio);
				ReleaseDynamicActivity.startForShare(activity, 3, json, false, 0);
				
				break;
			
			case IMAGE:
				ImageMessageBody imageBody = (ImageMessageBody)fowardMessage.getBody();
				// Received images come from the download cache keyed by remote URL and are copied
				// to storageDir/image/<name>; sent images already have a local file and are shared
				// in place.
				if (fowardMessage.direct == EMMessage.Direct.RECEIVE)
				{
					String cachedPath = ChatFileCache.getCachedPath(imageBody.getRemoteUrl());
					File cachedImageFile = new File(cachedPath);
					if (cachedImageFile.exists())
					{
						String imageFileName = new File(String.valueOf(imageBody.getFileName())).getName();
						String imageCopyPath = new StringBuilder(String.valueOf(MobileApplication.storageDir)).append(File.separator).append("image").append(File.separator).append(imageFileName).toString();
						File imageCopyFile = new File(imageCopyPath);
						FileUtils2.copyFile(cachedImageFile, imageCopyFile);
						ReleaseDynamicActivity.startForShare(activity, 2, imageCopyFile.getAbsolutePath(), false, 0);
					}
					else
					{
						ToastUtils.showToastRes(activity, R.string.share_image_prompt);
					}
				}
				else
				{
					ReleaseDynamicActivity.startForShare(activity, 2, imageBody.getLocalUrl(), false, 0);
				}
				break;
			case LOCATION:
				LocationMessageBody locationBody = (LocationMessageBody)fowardMessage.getBody();
				ReleaseDynamicActivity.startForShare(activity, 1, locationBody.getAddress(), false, 0);
				break;
		
			case VIDEO:
				VideoMessageBody videoBody = (VideoMessageBody)fowardMessage.getBody();
				File videoFile = new File(videoBody.getLocalUrl());
				
				if (!videoFile.exists())
				{
					ToastUtils.showToastRes(activity.context, R.string.share_video_prompt);
				}
				else
				{
					// Reached only when the local video exists; the thumbnail is saved first so
					// its path can go into the JSON, with length left at 0.
					String videoThumUrl = ChatChannelActivity. saveVideoThumbnail(videoBody);
					FriendsDynamicEntity.Video video = new FriendsDynamicEntity.Video();
					video.thumb = videoThumUrl;
					video.file = videoBody.getLocalUrl();
					video.length = 0;
					String content = JsonUtil.toJson(video);
					ReleaseDynamicActivity.startForShare(activity, 4, content, false, 0);
				}
				break;
			}
			}
			
			break;
		case 2180:
			// Gift slide-out: the listener shows giftImage when the animation starts and hides the
			// four gift views when it ends.
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out);
			activity.giftImage.startAnimation(animation);
			animation.setAnimationListener(new SlideAnimationListener(this));
			
			break;
		case 2181:
		{
			int position = (Integer)msg.obj;
			EMMessage targetMessage = activity.messageAdapter.getMessage(position);
			// Delete: the current VoicePlayer is stopped whenever the deleted message is voice,
			// even if it plays another message; then the message is removed, the list refreshed
			// and scrolled to the item above it (position 5 selects 4).
			if (targetMessage.getType() == EMMessage.Type.VOICE && VoicePlayer.currentPlayer != null) {
				VoicePlayer.currentPlayer.stopPlayVoice();
			}
			activity.conversation.removeMessage(targetMessage.getMsgId());
			activity.messageAdapter.refreshMessages();
			activity.messageList.setSelection(position - 1);
		}
			break;
		case 2182:
		{
			int position = (Integer)msg.obj;
			EMMessage targetMessage = activity.messageAdapter.getMessage(position);
			// Collect: senders flagged faceurlAnonymous are stored with an empty user name;
			// collect types are 1 text, 2 image, 3 voice, 4 video, and the last argument flags
			// messages this user sent.
			String collectUserName = targetMessage.getUserName();
			boolean anonymous = targetMessage.getBooleanAttribute("faceurlAnonymous", false);
			if (anonymous) {
				collectUserName = "";
			}
			if (targetMessage.getType() == EMMessage.Type.TXT)
			{
				TextMessageBody body = (TextMessageBody)targetMessage.getBody();
				// Text is collected as the rendered spannable's string.
				String collectJsonString = ExpressionUtil.getSpannable(activity, ((TextMessageBody)targetMessage.getBody()).getMessage(), activity.displayMetrics).toString();
				activity.addCollect(collectJsonString, 1, collectUserName, body, targetMessage.direct == EMMessage.Direct.SEND );
			}
			else if (targetMessage.getType() == EMMessage.Type.VIDEO)
			{
				VideoMessageBody videoBody = (VideoMessageBody)targetMessage.getBody();
				StringBuffer buf = new StringBuffer();
				// A remote URL that is null or the literal string "null" means there is nothing on
				// the server to collect, so only a toast is shown.
				if (videoBody.getRemoteUrl() != null && !"null".equals(videoBody.getRemoteUrl()))
				{
					// Payload is thumbnailUrl,remoteUrl: thumbnail t and remote r give "t,r".
					buf.append(videoBody.getThumbnailUrl()).append("," + videoBody.getRemoteUrl());
					activity.addCollect(buf.toString(), 4, collectUserName, videoBody, targetMessage.direct == EMMessage.Direct.SEND );
				}
				else
					ToastUtils.showToast(activity.context, "视频的远程链接不存在", Toast.LENGTH_SHORT);
			}
			else if (targetMessage.getType() == EMMessage.Type.VOICE)
			{
				VoiceMessageBody voiceBody = (VoiceMessageBody)targetMessage.getBody();
				StringBuffer buf = new StringBuffer();
				if (voiceBody.getRemoteUrl() != null && !"null".equals(voiceBody.getRemoteUrl()))
				{
					// Payload is length,remoteUrl: length 7 at remote r gives "7,r".
					buf.append(voiceBody.getLength()).append("," + voiceBody.getRemoteUrl());
					activity.addCollect(buf.toString(), 3, collectUserName, voiceBody, targetMessage.direct == EMMessage.Direct.SEND);
				}
				else {
					ToastUtils.showToast(activity.context, "语音的远程链接不存在", Toast.LENGTH_SHORT);
				}
			}
			else if (targetMessage.getType() == EMMessage.Type.IMAGE)
			{
				ImageMessageBody imgBody = (ImageMessageBody)targetMessage.getBody();
				StringBuffer buf = new StringBuffer();
				if (imgBody.getRemoteUrl() != null && !"null".equals(imgBody.getRemoteUrl()))
				{
					// Images store only the remote URL.
					buf.append(imgBody.getRemoteUrl());
					activity.addCollect(buf.toString(), 2, collectUserName, imgBody, targetMessage.direct == EMMessage.Direct.SEND );
				}
				else {
					ToastUtils.showToast(activity.context, "图片的远程链接不存在", Toast.LENGTH_SHORT);
				}
			}
		}
			break;
		
		case 5480:
			ResultEntity resultEntity = (ResultEntity) msg.obj;
			try {
				// The static anonymous flag is set before parsing, so it stays on even if the JSON
				// below fails to parse.
				ChatChannelActivity.anonymous = true;
				
				String json = new JSONObject(resultEntity.data).getString("list");
				// The list value is taken as a one-element array; its first and last characters
				// are stripped, so [{"faceurl":"f"}] becomes {"faceurl":"f"} and is parsed as the
				// single item.
				JSONObject item = new JSONObject(json.substring(1, json.length() - 1));
				activity.anonymousFaceUrl = item.getString("faceurl");
				activity.anonymousBtn.name = "";
				// Black background plus notifying every button adapter makes each group button
				// redraw for the anonymous state.
				activity.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.black));
				for (int i = 0; i < activity.groupBtnAdapters.size(); i++) 
					activity.groupBtnAdapters.get(i).notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
