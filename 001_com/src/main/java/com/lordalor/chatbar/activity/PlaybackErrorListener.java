/*
 * On any player error, logs it and marks the video invalid so the play and crop buttons refuse it;
 * returning true means MediaPlayer calls no completion listener.
 */
package com.lordalor.chatbar.activity;

import android.media.MediaPlayer;

import com.lidroid.xutils.util.LogUtils;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

	private final VideoCropActivity activity;

	PlaybackErrorListener(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtils.d("onError");
		activity.videoInvalid = true;
		return true;
	}
}
