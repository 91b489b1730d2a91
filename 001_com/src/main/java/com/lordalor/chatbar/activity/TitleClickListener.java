package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.util.Const;

import java.io.File;

/** Title button of the group face picker: takes a photo of the user's own and returns it as a local face ("file://" pic). */
final class TitleClickListener implements View.OnClickListener, ImageSource {
	final ChoiceGroupBackgroundActivity activity;

	TitleClickListener(ChoiceGroupBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoPicker(this);
	}

	@Override
	public int getImageCount() {
		return Const.thumbHeight;
	}

	@Override
	public int getImageIndex() {
		return Const.thumbWidth;
	}

	@Override
	public void setImageFile(File file) {
		if (file != null && file.exists()) {
			// The caller now owns the file and deletes it, so this screen must not.
			activity.tempFiles.remove(file);
			Background background = new Background();
			background.pic = Uri.fromFile(file).toString();
			Intent intent = new Intent();
			intent.putExtra("background", background);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
