package com.lordalor.chatbar.weight.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/** Builds and reads the requests of the image crop screen (CropImageActivity) and of the gallery picker. */
public class CropHelper {
	public static final int REQUEST_CROP = 6709;
	public static final int REQUEST_PICK = 9162;
	public static final int RESULT_ERROR = 404;
	static final String EXTRA_ASPECT_X = "aspect_x", EXTRA_ASPECT_Y = "aspect_y", EXTRA_ERROR = "error";
	private final Intent cropIntent = new Intent();

	private CropHelper(Uri source, Uri output) {
		cropIntent.setData(source);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
	}

	public static CropHelper of(Uri source, Uri output) {
		return new CropHelper(source, output);
	}

	public CropHelper asSquare() {
		cropIntent.putExtra(EXTRA_ASPECT_X, 1);
		cropIntent.putExtra(EXTRA_ASPECT_Y, 1);
		return this;
	}

	public Intent getIntent(Context context) {
		cropIntent.setClass(context, CropImageActivity.class);
		return cropIntent;
	}

	public void start(Activity activity) {
		activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
	}

	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static String getError(Intent result) {
		return result == null ? null : result.getStringExtra(EXTRA_ERROR);
	}

	public static Intent getImagePicker() {
		return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
	}

	public static void pickImage(Activity activity) {
		try {
			activity.startActivityForResult(getImagePicker(), REQUEST_PICK);
		} catch (ActivityNotFoundException e) {
			showImagePickerError(activity);
		}
	}

	public static void showImagePickerError(Context context) {
		Toast.makeText(context, "没有找到可以选择图片的应用", Toast.LENGTH_SHORT).show();
	}
}
