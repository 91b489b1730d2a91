/*
 * Handles the server response to a channel message request. A success with data goes to the
 * activity's message handler as message 5480 after 100 ms, and other outcomes show the server text
 * in a toast. anonymousFaceUrl is cleared on error and on finish.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class MessageResultCallback extends ResultResponseHandler {
	
	final ChatChannelActivity activity;
	
	MessageResultCallback(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onError(ResultEntity result)
	{
		activity.anonymousFaceUrl = null;
		// With a null result the error is silent, apart from clearing the field.
		if (result != null)
		{
			ToastUtils.showToast(activity.mobileApp, result.msg, Toast.LENGTH_SHORT);
		}
		return false;
	}
	
	@Override
	public final void onFinish()
	{
		activity.anonymousFaceUrl = null;
		super.onFinish();
	}
	
	@Override
	public final boolean onSuccess(ResultEntity result)
	{
		// result must be non-null here. Without data, only the server message is shown.
		if (result.data == null)
		{
			ToastUtils.showToast(activity.mobileApp, result.msg, Toast.LENGTH_SHORT);
		}
		else
		{
			// The whole result entity travels in obj for the handler to read.
			Message message = activity.messageHandler.obtainMessage(5480);
			message.obj = result;
			activity.messageHandler.sendMessageDelayed(message, 100L);
		}
		return false;
	}
}
