/*
 * Handles taps on a list row's audio view by toggling playback in the shared player dialog. It
 * stops playback if this row's position is the one playing, and otherwise stops the player and
 * then starts this row's audio.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.IntentUtils;

import java.io.File;
import java.net.URI;

final class AudioViewClickListener implements View.OnClickListener {

	final AudioViewForListView audioView;

	AudioViewClickListener(AudioViewForListView audioView) {
		this.audioView = audioView;
	}

	@Override
	public final void onClick(View v) {
		// setData must have supplied the player before any click.
		if (audioView.player == null) {
			throw new RuntimeException("method setData(int id, MediaPlayerDialog player, Uri audioUri, int duration, boolean autoHide) never called");
		}
		// One player serves many rows, so busy alone is not enough; requestCode must also match
		// this row's position.
		if (audioView.player.busy && audioView.player.requestCode == audioView.position) {//如果正在播放，那么停止播放
			audioView.player.setRecordListener(audioView.playListener);
			audioView.stop();
		} else {//否则，播放
			audioView.stop();
			audioView.player.setRecordListener(audioView.playListener);
			if (audioView.audioUri != null) {
				try {
					// The second path argument is the audio's parent directory for file and
					// content URIs, and the app storage directory for any other scheme.
					if (audioView.audioUri.getScheme().equals("file")) {
						File file = new File(new URI(audioView.audioUri.toString()));
						audioView.player.playMediaWithRequestCode(audioView.audioUri.toString(), file.getParent(), 2, audioView.position);
					} else if (audioView.audioUri.getScheme().equals("content")) {
						File file = new File(IntentUtils.getRealPathFromUri(audioView.getContext(), audioView.audioUri));
						audioView.player.playMediaWithRequestCode(audioView.audioUri.toString(), file.getParent(), 2, audioView.position);
					} else {
						audioView.player.playMediaWithRequestCode(audioView.audioUri.toString(), MobileApplication.storageDir, 2, audioView.position);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

}
