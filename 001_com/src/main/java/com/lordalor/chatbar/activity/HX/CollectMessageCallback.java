/*
 * Handles the server reply to a request that collects a chat message. On success, the numeric type
 * picks how the body is cast: 2 image, 3 voice, 4 video. When that body has a usable remote URL,
 * the app database stores a mapping from the URL's last path segment to the local file name. A
 * success toast follows. Any other type skips the mapping but still shows the toast. On failure,
 * an unknown-host toast is shown instead.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class CollectMessageCallback extends ResultResponseHandler
{
	private final int type;

	private final Object body;

	final CharRoomActivity activity;

	CollectMessageCallback(CharRoomActivity activity, int type, Object body)
	{
		this.activity = activity;
		this.type = type;
		this.body = body;
	}

	@Override
	public final boolean onSuccess(ResultEntity result)
	{
		// A body of the wrong type, a null local URL or a database error lands in the catch, which
		// also skips the success toast.
		try
		{
			switch (type)
			{
				case 2:
					ImageMessageBody imageBody = (ImageMessageBody) body;
					// A remote URL holding the literal text "null" is treated like a missing URL.
					if (imageBody.getRemoteUrl() != null && !imageBody.getRemoteUrl().equals("null"))
					{
						// serverKey keeps the leading slash, because substring starts at
						// lastIndexOf("/"); the local name drops it because of the +1. For
						// example, remote ".../files/abc" and local "/sd/img/p.jpg" give "/abc"
						// and "p.jpg".
						String serverKey = imageBody.getRemoteUrl()
								.substring(imageBody.getRemoteUrl().lastIndexOf("/"));
						String imageName = imageBody.getLocalUrl().substring(imageBody.getLocalUrl().lastIndexOf("/") + 1);
						activity.app.getDatabaseHelper()
								.saveFileMapping(serverKey, imageName);
					}
					break;
				case 3:
					VoiceMessageBody voiceBody = (VoiceMessageBody) body;
					if (voiceBody.getRemoteUrl() != null && !voiceBody.getRemoteUrl().equals("null"))
					{
						String serverKey = voiceBody.getRemoteUrl()
								.substring(voiceBody.getRemoteUrl().lastIndexOf("/"));
						String voiceName = voiceBody.getLocalUrl().substring(voiceBody.getLocalUrl().lastIndexOf("/") + 1);
						activity.app.getDatabaseHelper()
								.saveFileMapping(serverKey, voiceName);
					}
					break;
				case 4:
					VideoMessageBody videoBody = (VideoMessageBody) body;
					if (videoBody.getRemoteUrl() != null && !videoBody.getRemoteUrl().equals("null"))
					{
						String serverKey = videoBody.getRemoteUrl()
								.substring(videoBody.getRemoteUrl().lastIndexOf("/"));
						String videoName = videoBody.getLocalUrl().substring(videoBody.getLocalUrl().lastIndexOf("/") + 1);
						activity.app.getDatabaseHelper()
								.saveFileMapping(serverKey, videoName);
					}
					break;
				default:
					break;
			}
			ToastUtils.showToastResShort(activity.context, R.string.collect_success);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returns true even when the mapping step threw.
		return true;
	}

	@Override
	public final void onFailure(int statusCode, Throwable error, String content)
	{
		ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
	}
}
