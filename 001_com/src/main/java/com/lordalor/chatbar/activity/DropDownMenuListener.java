package com.lordalor.chatbar.activity;

import android.net.Uri;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.MenuItemClickListener;
import com.lordalor.chatbar.util.IntentUtils;

import java.io.File;

/** "Local" menu of the background screen: 0 picks from the album (request 1), 1 takes a photo (request 2). */
final class DropDownMenuListener implements MenuItemClickListener {
	final ChoiceIndividualBackgroundActivity activity;

	DropDownMenuListener(ChoiceIndividualBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int index) {
		switch (index) {
		case 0:
			IntentUtils.gotoPhotoAlbum(activity, 1);
			break;
		case 1:
			File file = new File(MobileApplication.getStorageDir(), System.currentTimeMillis() + ".jpeg");
			activity.imageUri = Uri.fromFile(file);
			IntentUtils.gotoCamera(activity, file, 2);
			break;
		}
	}
}
