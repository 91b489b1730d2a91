/*
 * Play button handler: toggles playback unless the video is marked invalid, which
 * PlaybackErrorListener sets; then it shows a toast asking for another video.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class PlayClickListener implements View.OnClickListener {

	private final VideoCropActivity activity;

	PlayClickListener(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.videoInvalid) {
			ToastUtils.showToast(activity, "此视频无法使用,请更换视频", Toast.LENGTH_SHORT);
		} else {
			activity.togglePlayback();
		}
	}
}
