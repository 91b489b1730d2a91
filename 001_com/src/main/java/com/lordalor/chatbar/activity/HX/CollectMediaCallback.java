/*
 * Handles the reply to a media collect posted by ChatMessageHandler.addCollect, keeping the
 * collect type and message body it was built with. On success it stores a mapping from the remote
 * file name to the local file name in the prefs helper, then shows a success toast. On failure it
 * shows the unknown-host string.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class CollectMediaCallback extends ResultResponseHandler {
    CollectMediaCallback(ChatMessageHandler outerClass, int type, Object messageBody) {
        this.handler = outerClass;
        this.type = type;
        this.message = messageBody;
    }

	@Override
	public final void onFailure(int statusCode,
			Throwable error, String content) {
		ToastUtils.showToastRes(handler.activity.getApplication(),
				R.string.unknown_host);
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		try {
			// Types 2, 3 and 4 must hold an ImageMessageBody, a VoiceMessageBody and a
			// VideoMessageBody. Any other type skips the mapping but still shows the toast.
			switch(type){
			case 2:
				ImageMessageBody imageBody = (ImageMessageBody) message;
				if (imageBody.getRemoteUrl() != null && !imageBody.getRemoteUrl().equals("null")) {
					// The remote key keeps its leading slash while the local name drops it. A
					// remote URL ending "/abc" gives "/abc", and a local "/x/def.jpg" gives
					// "def.jpg".
					String remoteName = imageBody.getRemoteUrl().substring(
							imageBody.getRemoteUrl().lastIndexOf("/"));
					String localName = imageBody.getLocalUrl().substring(
							imageBody.getLocalUrl().lastIndexOf("/") + 1);
					handler.activity.app.getPrefsHelper().saveFileMapping(remoteName,
							localName);
				}
				break;
			case 3:
				VoiceMessageBody voiceMessageBody = (VoiceMessageBody) message;
				if (voiceMessageBody.getRemoteUrl() != null && !voiceMessageBody.getRemoteUrl().equals("null")) {
					String remoteName = voiceMessageBody.getRemoteUrl().substring(
							voiceMessageBody.getRemoteUrl().lastIndexOf("/"));
					String localName = voiceMessageBody.getLocalUrl().substring(
							voiceMessageBody.getLocalUrl().lastIndexOf("/") + 1);
					handler.activity.app.getPrefsHelper().saveFileMapping(remoteName,
							localName);
				}
				break;
			case 4:
				VideoMessageBody videoBody = (VideoMessageBody) message;
				if (videoBody.getRemoteUrl() != null && !videoBody.getRemoteUrl().equals("null")) {
					String remoteName = videoBody.getRemoteUrl().substring(
							videoBody.getRemoteUrl().lastIndexOf("/"));
					String localName = videoBody.getLocalUrl().substring(
							videoBody.getLocalUrl().lastIndexOf("/") + 1);
					handler.activity.app.getPrefsHelper().saveFileMapping(remoteName,
							localName);
				}
				break;
			}
			// An exception above, such as a null local URL, lands in the catch and skips this
			// toast. The method returns true either way.
			ToastUtils.showToastResShort(handler.activity.context,
					R.string.collect_success);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	
	final ChatMessageHandler handler;
	final private int type;
	final private Object message;
}
