/*
 * Answers the photo-source popup on the registration form. Choosing the album opens the crop
 * helper's image picker. Choosing the camera builds a JPEG path named by the current millisecond
 * time in the app storage directory and starts the camera writing to it.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.UploadPopupCallback;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.weight.crop.CropHelper;

import java.io.File;

final class FillInfoPhotoCallback implements UploadPopupCallback {
    final FillUserInfoActivity fillInfoActivity;

    FillInfoPhotoCallback(FillUserInfoActivity activity) {
        fillInfoActivity = activity;
    }

    @Override
    public final void onAlbumClick() {
        CropHelper.pickImage(fillInfoActivity);
    }

    @Override
    public final void onCameraClick() {
        String storageDir = MobileApplication.getInstance().getStorageDir();
        String fileName = System.currentTimeMillis() + ".jpg";
        // The path is kept on the activity and added to its createdFiles list, because the camera
        // writes the file outside this class.
        fillInfoActivity.imageFile = new File(storageDir, fileName);
        IntentUtils.startCamera(fillInfoActivity, fillInfoActivity.imageFile, 123);
        fillInfoActivity.createdFiles.add(fillInfoActivity.imageFile);
    }
}
