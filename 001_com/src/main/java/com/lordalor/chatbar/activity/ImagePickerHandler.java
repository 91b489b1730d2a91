/*
 * Popup-menu callback that starts image capture for a BaseActivity. Item 0 opens the gallery
 * picker and item 1 opens the camera; other indexes do nothing. The results come back to the
 * activity's onActivityResult under request codes 36873 and 25293.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.PopupMenuCallback;
import com.lordalor.chatbar.util.IntentUtils;

import java.io.File;

final class ImagePickerHandler implements PopupMenuCallback {
    final BaseActivity activity;

    ImagePickerHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int i) {
        Intent intent;
        switch (i) {
            case 0:
                intent = IntentUtils.getImagePickIntent();
                this.activity.startActivityForResult(intent, 36873);
                return;
            case 1:
                MobileApplication.getInstance();
                // The camera writes to a new file in the app storage directory, named after the
                // current millisecond time, such as 1234567890123.jpg; cameraFile keeps it for
                // reading the result, and tempFiles also records it.
                this.activity.cameraFile = new File(MobileApplication.getStorageDir(), new StringBuilder(String.valueOf(System.currentTimeMillis())).append(".jpg")
                        .toString());
                intent = IntentUtils.getCameraIntent(this.activity.cameraFile);
                this.activity.tempFiles.add(this.activity.cameraFile);
                this.activity.startActivityForResult(intent, 25293);
                return;
            default:
                return;
        }
    }
}
