/*
 * Handles the server reply to a collect request, with collectType using the same codes as
 * ChatMessageHandler's collect action: 2 image, 3 voice, 4 video. On success, for those three
 * types it records in the app preferences a mapping from the remote file name to the local file
 * name, provided the remote URL is neither null nor the string "null"; any other type records
 * nothing. A success toast follows, and an exception skips the toast but the reply is still
 * reported as handled.
 */
package com.lordalor.chatbar.activity.speechlive;

import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class CollectMessageCallback extends ResultResponseHandler
{
	final ChatChannelActivity activity;
	
	private final int collectType;
	
	/**
	 * The SDK message body, cast according to collectType; a mismatched body throws
	 * ClassCastException, which the catch below absorbs.
	 */
	private final Object collectedMessage;
	
	CollectMessageCallback(ChatChannelActivity activity, int collectType, Object collectedMessage)
	{
		this.activity = activity;
		this.collectType = collectType;
		this.collectedMessage = collectedMessage;
	}
	
	public final void onFailure(int statusCode, Throwable error, String content)
	{
		ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
	}
	
	public final boolean onSuccess(ResultEntity result)
	{
		try
		{
			switch (collectType)
			{
			case 2:
				ImageMessageBody imageBody = (ImageMessageBody)collectedMessage;
				if (imageBody.getRemoteUrl() != null && !imageBody.getRemoteUrl().equals("null"))
				{
					// The remote key keeps the leading slash while the local value drops it:
					// remote .../abc and local /sd/x.jpg store "/abc" mapped to "x.jpg".
					String remoteUrl = imageBody.getRemoteUrl().substring(imageBody.getRemoteUrl().lastIndexOf("/"));
					String localUrl = imageBody.getLocalUrl().substring(imageBody.getLocalUrl().lastIndexOf("/") + 1);
					this.activity.app.getPrefsHelper().saveFileMapping(remoteUrl, localUrl);
				}
				break;
			case 3:
				VoiceMessageBody voiceBody = (VoiceMessageBody)collectedMessage;
				if (voiceBody.getRemoteUrl() != null && !voiceBody.getRemoteUrl().equals("null"))
				{
					String remoteUrl = voiceBody.getRemoteUrl().substring(voiceBody.getRemoteUrl().lastIndexOf("/"));
					String localUrl = voiceBody.getLocalUrl().substring(voiceBody.getLocalUrl().lastIndexOf("/") + 1);
					this.activity.app.getPrefsHelper().saveFileMapping(remoteUrl, localUrl);
				}
				break;
			case 4:
				VideoMessageBody videoBody = (VideoMessageBody)collectedMessage;
				if (videoBody.getRemoteUrl() != null && !videoBody.getRemoteUrl().equals("null"))
				{
					String remoteUrl = videoBody.getRemoteUrl().substring(videoBody.getRemoteUrl().lastIndexOf("/"));
					String localUrl = videoBody.getLocalUrl().substring(videoBody.getLocalUrl().lastIndexOf("/") + 1);
					this.activity.app.getPrefsHelper().saveFileMapping(remoteUrl, localUrl);
				}
				break;
			}
			
			
			ToastUtils.showToastResShort(this.activity.context, R.string.collect_success);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true whether or not an exception occurred.
		return true;
	}
}
