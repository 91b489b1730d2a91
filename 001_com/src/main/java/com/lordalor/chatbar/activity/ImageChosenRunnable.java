package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.lordalor.chatbar.weight.gridgallery.CustomGallery;

import java.util.ArrayList;

/** Returns the photo just taken as the picker's single result under "all_local_path". */
final class ImageChosenRunnable implements Runnable {
	final SelectDynamicDataActivity activity;
	private final ChosenImage image;

	ImageChosenRunnable(SelectDynamicDataActivity activity, ChosenImage image) {
		this.activity = activity;
		this.image = image;
	}

	@Override
	public final void run() {
		if (image == null) {
			return;
		}
		ArrayList<CustomGallery> list = new ArrayList<CustomGallery>();
		CustomGallery item = new CustomGallery();
		item.path = image.getFilePathOriginal();
		list.add(item);
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("all_local_path", list));
		activity.finish();
	}
}
