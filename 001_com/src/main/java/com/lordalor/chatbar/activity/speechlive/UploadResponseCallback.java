/*
 * Shows the result of the channel creation upload as toasts: the server message on success or
 * error, and the exception message on a failure. onFinish is overridden empty, so no base-class
 * onFinish runs.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class UploadResponseCallback extends ResultResponseHandler {
	
	final UploadReceiver receiver;
	
	UploadResponseCallback(UploadReceiver receiver)
	{
		this.receiver = receiver;
	}
	
	@Override
	public final boolean onError(ResultEntity result)
	{
		ToastUtils.showToast(receiver.channel.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}
	
	@Override
	public final void onFailure(int code, Header headers[], byte responseBody[], Throwable error)
	{
		// error must be non-null, since its message is read. This toast uses the channel's context
		// field, not the application context.
		ToastUtils.showToast(receiver.channel.context, error.getMessage(), Toast.LENGTH_SHORT);	
	}
	
	@Override
	public final void onFinish()
	{
		
	}
	
	@Override
	public final boolean onSuccess(ResultEntity result)
	{
		ToastUtils.showToast(receiver.channel.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}
}
