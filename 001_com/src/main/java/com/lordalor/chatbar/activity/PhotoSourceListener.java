package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.UploadPopupCallback;
import com.lordalor.chatbar.util.IntentUtils;

import java.io.File;

/**
 * <p>
 * The listener to deal with the choice of image source.
 * </p>
 * 
 */
final class PhotoSourceListener implements UploadPopupCallback {

	/**
	 * <p>
	 * Constructor of <code>PhotoSourceListener</code>.
	 * </p>
	 */
	PhotoSourceListener(UserPerfectinformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAlbumClick() {
		// Request code 1 is the album pick and 2 is the camera. The activity's result handling
		// must use the same numbers.
		IntentUtils.startImagePick(activity, 1);
	}

	@Override
	public void onCameraClick() {
		String imagePath = MobileApplication.getInstance().getStorageDir();
		// The file is named after the current time in milliseconds, so two shots in the same
		// millisecond would share a name.
		String fileName = System.currentTimeMillis() + ".jpg";
		activity.currentPhoto = new File(imagePath, fileName);
		IntentUtils.startCamera(activity, activity.currentPhoto, 2);
		// The file is tracked in tempFiles as soon as the camera is started, even if no photo is
		// taken.
		activity.tempFiles.add(activity.currentPhoto);
	}

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;
}
