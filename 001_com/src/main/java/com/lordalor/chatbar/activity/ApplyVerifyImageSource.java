package com.lordalor.chatbar.activity;

import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.util.Const;

import java.io.File;

/** Takes the cropped verification face picture: keeps the file and shows it. */
final class ApplyVerifyImageSource implements ImageSource {
	final ApplyVerifyClickListener listener;

	ApplyVerifyImageSource(ApplyVerifyClickListener listener) {
		this.listener = listener;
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
			listener.activity.faceFile = file;
			ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), listener.activity.faceImage, Const.getRoundedOptions(10));
		}
	}
}
