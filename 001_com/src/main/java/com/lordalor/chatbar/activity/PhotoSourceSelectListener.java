/*
 * Handles the choice in the photo source menu. Item 0 starts an image picker with request code 3;
 * item 1 starts the camera with request code 4, writing to a new file in the app storage
 * directory. Any other index is ignored.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.PopupMenuCallback;
import com.lordalor.chatbar.util.IntentUtils;

import java.io.File;

final class PhotoSourceSelectListener implements PopupMenuCallback {
    final ChatroomInformationActivity activity;

    PhotoSourceSelectListener(ChatroomInformationActivity enchatroominfoactivity) {
        activity = enchatroominfoactivity;
    }

    @Override
    public void onItemSelected(int i) {
    	switch(i){
    		case 0:
    			activity.startActivityForResult(IntentUtils.getImagePickIntent(), 3);
    			break;
    		case 1:
                // Named by the current millisecond time. photoFile holds it for the result, and
                // tempPhotoFiles keeps track of it.
                activity.photoFile = new File(MobileApplication.getStorageDir(), System.currentTimeMillis() + ".jpg");
                activity.startActivityForResult(IntentUtils.getCameraIntent(activity.photoFile), 4);
                activity.tempPhotoFiles.add(activity.photoFile);
    			break;
    		default:
    			break;
    	}
    }

}
