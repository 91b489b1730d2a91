/*
 * Upload service receiver for CreateChannel. Progress is ignored, a completed upload's response
 * code and body go to UploadResponseCallback, and a failure's exception becomes a toast.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class UploadReceiver extends AbstractUploadServiceReceiver {
	
	/**
	 * One callback is created per receiver and reused for every completed upload.
	 */
	private ResultResponseHandler callback = new UploadResponseCallback(this);
	
	final CreateChannel channel;
	
	UploadReceiver(CreateChannel channel)
	{
		this.channel = channel;
	}
	
	// upload progress
	@Override
	public final void a(String uploadId, int percent)
	{
		
	}
	
	// upload completed
	@Override
	public final void a(String uploadId, int serverResponseCode, String serverResponseMessage)
	{
		callback.onSuccess(serverResponseCode, serverResponseMessage);
	}
	
	// upload failed
	@Override
	public final void a(String uploadId, Exception exception)
	{
		// UploadRequestEntity.getError turns the exception into the toast text.
		ToastUtils.showToast(channel.getApplicationContext(), UploadRequestEntity.getError(exception), Toast.LENGTH_SHORT);
	}
}
