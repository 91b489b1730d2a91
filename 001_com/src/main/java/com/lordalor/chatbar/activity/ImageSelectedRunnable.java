/*
 * Returns one chosen image to the gallery's caller: its original file path goes into a one-element
 * all_path array extra, the result is set to RESULT_OK and the activity finishes.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.imagechooser.api.ChosenImage;

final class ImageSelectedRunnable implements Runnable {
	final CustomGalleryActivity activity;
	private final ChosenImage image;

	ImageSelectedRunnable(CustomGalleryActivity activity, ChosenImage image) {
		this.activity = activity;
		this.image = image;
	}

	@Override
	public void run() {
		String[] all_path = new String[] { image.getFilePathOriginal() };

		Intent data = new Intent();
		data.putExtra("all_path", all_path);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
