/*
 * Forwards recorder progress and stop events to the media player dialog's callback and listener,
 * each only if set. It also keeps the dialog's busy flag, which MediaPlayerHandler checks before
 * playing.
 */
package com.lordalor.chatbar.activity;

import android.util.Log;

import com.cb.recorder.RecordListener;

final class RecorderProgressListener implements RecordListener {
	final MediaPlayerDialog dialog;

	RecorderProgressListener(MediaPlayerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgress(int progress) {
		// busy is true only for progress 2; any other value clears it.
		if (progress == 2) {
			dialog.busy = true;
		} else {
			dialog.busy = false;
		}
		if (dialog.callback != null) {
			dialog.callback.onProgress(progress);
		}
		if (dialog.listener != null) {
			Log.i("progress", "progress=================" + progress);
			dialog.listener.onProgress(progress);
		}
	}

	@Override
	public void onStop(int progress) {
		dialog.busy = false;
		if (dialog.callback != null) {
			dialog.callback.onStop(progress);
		}
		if (dialog.listener != null) {
			// On stop the listener receives 0 instead of the stop value.
			dialog.listener.onProgress(0);
		}
	}
}
