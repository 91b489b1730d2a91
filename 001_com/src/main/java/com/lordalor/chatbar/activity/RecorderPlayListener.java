/*
 * Drives the voice-play button of CollectDetailActivity from recorder callbacks. State 2 starts
 * the playing animation, and state 0 and onStop stop it and restore the static icon. onStop also
 * clears audioPlaying, and other states are ignored.
 */
package com.lordalor.chatbar.activity;

import android.graphics.drawable.AnimationDrawable;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;

final class RecorderPlayListener implements RecordListener {

	final CollectDetailActivity activity;

	RecorderPlayListener(CollectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(int state) {
		switch (state) {
		case 0:
			if (activity.audioAnimation != null) {
				activity.audioAnimation.stop();
				activity.audioAnimation = null;
				activity.audioPlayButton.setImageResource(R.drawable.chatfrom_voice_playing);
			}
			break;

		case 2:
			// The null check keeps repeated state-2 callbacks from restarting the animation. The
			// drawable is read back from the button after the animation resource is set, so
			// audioAnimation refers to the instance actually shown.
			if (activity.audioAnimation == null) {

				activity.audioPlayButton.setImageResource(R.anim.voice_from_icon);
				activity.audioAnimation = (AnimationDrawable) activity.audioPlayButton.getDrawable();
				activity.audioAnimation.start();

			}
			break;
		}
	}

	@Override
	public void onStop(int reason) {
		// Playback ended, so the next tap plays the clip again.
		activity.audioPlaying = false;
		if (activity.audioAnimation != null) {
			activity.audioAnimation.stop();
			activity.audioAnimation = null;
			activity.audioPlayButton.setImageResource(R.drawable.chatfrom_voice_playing);
		}
	}
}
