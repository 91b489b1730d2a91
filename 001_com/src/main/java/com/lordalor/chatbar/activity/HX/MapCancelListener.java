/*
 * Cancel handler for a dialog on BaiduMapActivity. It closes the progress dialog if it is still
 * showing, logs the cancellation and finishes the activity.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.DialogInterface;
import android.util.Log;

final class MapCancelListener implements DialogInterface.OnCancelListener {
	final BaiduMapActivity activity;

	MapCancelListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		Log.d("map", "cancel retrieve location");
		this.activity.finish();
	}
}
