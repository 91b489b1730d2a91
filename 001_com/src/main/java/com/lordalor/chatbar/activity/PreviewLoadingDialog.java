package com.lordalor.chatbar.activity;

import android.content.Context;

/** Loading dialog of the video preview; after a failure it may be dismissed by a touch outside. */
final class PreviewLoadingDialog extends LoadingDialog {
	boolean failed;

	PreviewLoadingDialog(Context context) {
		super(context, false);
	}

	void setFailed(boolean failed) {
		this.failed = failed;
		setCancelableOnTouchOutside(failed);
		setCancelable(true);
	}

	void close() {
		dismissSafely();
	}
}
