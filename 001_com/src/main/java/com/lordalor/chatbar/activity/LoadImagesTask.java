/*
 * Loads the gallery images off the main thread while a loading dialog shows. doInBackground posts
 * code 4 with a message for the dialog, stores queryImages into selectedImages, then posts code 1,
 * which on the UI thread hands the list to the adapter and dismisses the dialog.
 */
package com.lordalor.chatbar.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class LoadImagesTask extends AsyncTask<Object, Object, Object> {
	final CustomGalleryActivity activity;
	LoadingDialog loadingDialog;

	LoadImagesTask(CustomGalleryActivity activity) {
		this.activity = activity;
		this.loadingDialog = new LoadingDialog(activity, false);
	}

	@Override
	protected void onPreExecute() {
		loadingDialog.onStart();
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		publishProgress(4, "正在加载数据,请稍后...");

		activity.selectedImages = activity.queryImages();

		publishProgress(1);

		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Codes 2 and 3 also dismiss the dialog, 2 with a toast of its message; doInBackground
		// here posts only 4 and 1.
		switch ((Integer) values[0]) {
		case 1:
			activity.galleryAdapter.setItems(activity.selectedImages);
			loadingDialog.dismissSafely();
			break;
		case 2:
			loadingDialog.dismissSafely();
			ToastUtils.showToast(activity, (String) values[1], Toast.LENGTH_SHORT);
			break;
		case 3:
			loadingDialog.dismissSafely();
			break;
		case 4:
			loadingDialog.onComplete((String) values[1]);
			break;
		}
	}
}
