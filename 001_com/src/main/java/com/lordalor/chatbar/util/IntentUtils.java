package com.lordalor.chatbar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** The names under which many screens reach the camera, gallery and crop intents of IntentUtil. */
public class IntentUtils extends IntentUtil {

	public static Uri captureImage(Activity activity, int requestCode) {
		return startCapturePictureIntent(activity, requestCode);
	}

	public static Intent getCameraIntent(File file) {
		return getCapturePictureIntent(file);
	}

	public static void gotoCamera(Activity activity, File file, int requestCode) {
		startCapturePictureIntent(activity, file, requestCode);
	}

	public static void startCamera(Activity activity, File file, int requestCode) {
		startCapturePictureIntent(activity, file, requestCode);
	}

	public static Intent getImagePickIntent() {
		return getPickImageIntent();
	}

	public static void gotoPhotoAlbum(Activity activity, int requestCode) {
		startPickPictureIntent(activity, requestCode);
	}

	public static void pickImage(Activity activity, int requestCode) {
		startPickPictureIntent(activity, requestCode);
	}

	public static void startImagePick(Activity activity, int requestCode) {
		startPickPictureIntent(activity, requestCode);
	}

	public static void startCrop(Activity activity, Uri source, Uri dest, int width, int height, int requestCode) {
		startCropPictureIntent(activity, source, dest, width, height, requestCode);
	}

	public static String getRealPathFromUri(Context context, Uri uri) {
		return getFilePathFromUri(context, uri);
	}
}
