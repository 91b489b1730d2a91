/*
 * Receives upload-service broadcasts for the voice wall. It forwards progress, errors and
 * completion to the activity's uploadHelper when one is set, and logs each event. On completion it
 * parses the server reply as a ResultEntity. A nonzero error_code toasts the server message, and
 * ret 1 reloads page 1 in load mode 1 and toasts success. Parse exceptions are only printed.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 广播处理类
 * 
 */
final class VoiceWallUploadReceiver extends AbstractUploadServiceReceiver {
	
	final VoiceWallActivity activity;
	VoiceWallUploadReceiver(VoiceWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(final String uploadId, final int progress) {
		if (activity.uploadHelper != null) {
			// The helper gets an empty label; only the numeric progress is passed on.
			activity.uploadHelper.onProgress("", progress);
		}
		LogUtils.d("The progress of the upload with ID " + uploadId + " is: " + progress);
	}

	@Override
	public void onError(final String uploadId, final Exception exception) {
		if (activity.uploadHelper != null) {
			activity.uploadHelper.onComplete("上传失败了哦,检查网络看看吧");
		}
		LogUtils.d("Error in upload with ID: " + uploadId + ". " + exception.getLocalizedMessage(), exception);
	}

	@Override
	public void onCompleted(final String uploadId, final int serverResponseCode, final String serverResponseMessage) {
		if (activity.uploadHelper != null) {
			// The helper is closed before the reply is examined, so it ends whether the server
			// accepted the upload or not.
			activity.uploadHelper.onCancel();
		}
		LogUtils.d("Upload with ID " + uploadId + " is completed: "+ serverResponseCode + ", " + serverResponseMessage);
		try {
			final ResultEntity entity = JsonUtil.fromJson(serverResponseMessage, ResultEntity.class);
			if (entity.error_code != 0) {
				ToastUtils.showToast(activity.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
			}else {
				if (entity.ret == 1) {
					// Page 1 with load mode 1 makes the list start over from its first page.
					activity.pageIndex = 1;
					activity.loadMode = 1;
					activity.loadVoices(new Bundle());
					ToastUtils.showToast(activity.getApplicationContext(), "上传成功", Toast.LENGTH_SHORT);
				}
			}
        }catch (Exception e) {
			e.printStackTrace();
		}
	}
}
