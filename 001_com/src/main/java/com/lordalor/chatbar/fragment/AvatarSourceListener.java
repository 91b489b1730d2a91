/*
 * Handles the choice made in the avatar-source popup menu that MyFragment opens: index 0 starts an
 * image picker under REQUEST_PICK, and index 1 starts the camera writing into a new timestamped
 * JPEG under the app storage directory, under REQUEST_SYSTEM_CAPTURE. Both results come back
 * through MyFragment.onActivityResult, which crops and uploads the image. Nothing happens while
 * the fragment has no mainFragment. A toast replaces both actions when the stored picture wall
 * already holds eight or more entries.
 */
package com.lordalor.chatbar.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.PictureWallItem;
import com.lordalor.chatbar.dialog.PopupMenuCallback;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.crop.CropHelper;

import java.io.File;

final class AvatarSourceListener implements PopupMenuCallback {
	final MyFragment fragment;

	AvatarSourceListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(int index) {
		if (fragment.mainFragment != null) {
			PictureWallItem[] pictures = JsonUtil.parseArray(
					fragment.app.getPrefsHelper()
							.getUserInfo(false).getPic_wall(),
					PictureWallItem.class);
			// A null array falls through to the menu actions, just like a wall with fewer than
			// eight pictures.
			if ((pictures != null) && (pictures.length >= 8)) {
				ToastUtils.showToast(fragment.getActivity(), "您的图片墙已达上限,请到个人资料编辑页选择头像。", Toast.LENGTH_SHORT);
			} else {
				switch (index) {
				case 0:// 相册中选择
					FragmentActivity activity = fragment.getActivity();
					try {
						// The picker is started from the fragment itself, so its result reaches
						// MyFragment.onActivityResult directly.
						fragment.startActivityForResult(CropHelper.getImagePicker(), MyFragment.REQUEST_PICK);
					} catch (ActivityNotFoundException e) {
						CropHelper.showImagePickerError(activity);
					}
					break;
				case 1:// 照相机获取
					fragment.tempPhotoFile = new File(MobileApplication.getStorageDir(), System
							.currentTimeMillis() + ".jpg");
					Intent intent = IntentUtils.getCameraIntent(fragment.tempPhotoFile);
					// With no camera intent nothing is launched and the file is not added to
					// tempFiles, but tempPhotoFile keeps pointing at it.
					if (intent == null) {
						ToastUtils.showToast(fragment.getActivity(), "文件无法写人，请检查内存卡！", Toast.LENGTH_SHORT);
						return;
					} else {
						// The camera is started from the hosting activity rather than the
						// fragment, and this fragment is recorded on it as currentFragment first.
						fragment.mainFragment.currentFragment = fragment;
						fragment.mainFragment.startActivityForResult(intent,
								MyFragment.REQUEST_SYSTEM_CAPTURE);
						// Registering the photo file means deleteTempFiles removes it after the
						// upload, on a failed result, or when the fragment is destroyed.
						fragment.tempFiles.add(fragment.tempPhotoFile);
					}
					break;
				}
			}
		}
	}

}
