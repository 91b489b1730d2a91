/*
 * Handles the server reply to a collect request for a chat message. On success it checks the kind:
 * 2 for image, 4 for video and 3 for voice, as the casts show. For those kinds it records the
 * remote file name against the local file name in the app database, then shows a success toast;
 * any other kind only gets the toast. A failed request shows the unknown-host message.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 收藏文件
 */
final class CollectMediaCallback2 extends ResultResponseHandler{
	final ChatGroupActivity activity;
	private final int collectType;
	/**
	 * Holds the message body. Its real type must match collectType, because the cast for each kind
	 * is made without a check.
	 */
	private final Object bean;

	CollectMediaCallback2(ChatGroupActivity chatGroupActivity,
			int collectType, Object messageBody) {
		this.activity = chatGroupActivity;
		this.collectType = collectType;
		this.bean = messageBody;
	}
	
	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
	}
	
	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		// Any exception in a branch, such as one from a null local URL, is caught and printed, and
		// then the success toast is not shown.
		try {
			
			switch (collectType) {
			case 2:
				MessageBody image = (MessageBody)bean;
				ImageMessageBody img = (ImageMessageBody) image;
				if (img.getRemoteUrl() != null && !img.getRemoteUrl().equals("null")) {
					// The remote name keeps its leading slash, but the local name drops it. Remote
					// x/y/abc gives /abc, and local /p/q/abc.jpg gives abc.jpg.
					String remoteName = img.getRemoteUrl().substring(img.getRemoteUrl().lastIndexOf("/"));
					String localName = img.getLocalUrl().substring(img.getLocalUrl().lastIndexOf("/")+1);
					activity.app.getDbManager().saveFileMapping(remoteName, localName);
				}
				break;

			case 4:
				MessageBody video = (MessageBody)bean;
				VideoMessageBody viBody = (VideoMessageBody) video;
				if (viBody.getRemoteUrl() != null && !viBody.getRemoteUrl().equals("null")) {
					String videoRemoteName = viBody.getRemoteUrl().substring(viBody.getRemoteUrl().lastIndexOf("/"));
					String videoLocalName = viBody.getLocalUrl().substring(viBody.getLocalUrl().lastIndexOf("/")+1);
					activity.app.getDbManager().saveFileMapping(videoRemoteName, videoLocalName);
				}
				break;
				
			case 3:
				MessageBody voice = (MessageBody)bean;
				VoiceMessageBody voiBody = (VoiceMessageBody) voice;
				if (voiBody.getRemoteUrl() != null && !voiBody.getRemoteUrl().equals("null")) {
					String voiceRemoteName = voiBody.getRemoteUrl().substring(voiBody.getRemoteUrl().lastIndexOf("/"));
					String voiceLocalName = voiBody.getLocalUrl().substring(voiBody.getLocalUrl().lastIndexOf("/")+1);
					activity.app.getDbManager().saveFileMapping(voiceRemoteName, voiceLocalName);
				}
				break;
				
			default:
				break;
			}
			
			ToastUtils.showToastResShort(activity.context, R.string.collect_success);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
