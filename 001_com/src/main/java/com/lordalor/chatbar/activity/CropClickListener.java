/*
 * Starts a clip when its view is clicked, or shows a toast if the video is marked unusable.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class CropClickListener implements View.OnClickListener {

	final VideoCropActivity activity;

	CropClickListener(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.videoInvalid) {
			ToastUtils.showToast(activity, "此视频无法使用,请更换视频", Toast.LENGTH_SHORT);
		} else if (!activity.isClipping) {
			// Set before execute so repeated taps start no second task; VideoClipTask clears it
			// only on failure.
			activity.isClipping = true;
			new VideoClipTask(this).execute();
		}
	}
}
