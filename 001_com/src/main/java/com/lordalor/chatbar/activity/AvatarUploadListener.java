/*
 * Handles the result of an upload for the group edit screen. On success it stores the returned
 * path as the group's pic, clears isSaving and calls save again so the save continues with the new
 * picture. On failure it clears isSaving, hides the loading view and shows a short failure toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import java.io.File;

import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UploadCallback;

final class AvatarUploadListener implements UploadCallback {
	final EditGroudActivity activity;

	AvatarUploadListener(EditGroudActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUploadSuccess(File file, String path) {
		activity.groupEntity.pic = path;
		activity.isSaving = false;
		activity.save();
	}
	
	@Override
	public void onUploadFailed() {
		activity.isSaving = false;
		activity.hideLoading();
		ToastUtils.showToast(activity.getApplicationContext(), "上传头像失败",
				Toast.LENGTH_SHORT);
	}
}
