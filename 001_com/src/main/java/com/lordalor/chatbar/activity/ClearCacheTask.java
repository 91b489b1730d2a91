/*
 * Background task that clears the image cache while a loading dialog is shown, then closes the
 * dialog and writes the new cache size into the settings screen. The worker thread reports to the
 * UI thread through publishProgress, with a code in the first value and an optional argument in
 * the second.
 */
package com.lordalor.chatbar.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 清除缓存的异步任务
 */
final class ClearCacheTask extends AsyncTask<Void, Object, Void> {
	final ClearCacheDialog parent;
	LoadingDialog progressDialog;
	
	ClearCacheTask(ClearCacheDialog parent) {
		this.parent = parent;
		this.progressDialog = new LoadingDialog(parent.activity, false);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.onStart();
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		publishProgress(4, "正在删除,请稍后...");
		MobileApplication.getInstance()
				.clearImageCache();

		publishProgress(3);
		return null;
	}

	// 1: 设置进度 2: 出错 3: 关闭对话框 4: 显示提示文字
	@Override
	protected void onProgressUpdate(Object... values) {
		// values[0] must be an Integer code. values[1] is read only for codes 1, 2 and 4, so code
		// 3 can be published alone, as doInBackground does.
		switch ((Integer) values[0]) {
		case 1:
			progressDialog.setProgress((Integer) values[1]);
			break;
		case 4:
			progressDialog.onComplete((String) values[1]);
			break;
		case 2:
			progressDialog.dismissSafely();
			ToastUtils.showToast(parent.activity, (String) values[1],
					Toast.LENGTH_SHORT);
			break;
		case 3:
			// Closes the dialog, then reads the cache size again now that clearImageCache has
			// returned.
			progressDialog.dismissSafely();
			parent.activity.cacheSizeText
					.setText("("
							+ MobileApplication.getInstance()
									.getCacheSizeText() + ")");
			break;
		}
	}
}
