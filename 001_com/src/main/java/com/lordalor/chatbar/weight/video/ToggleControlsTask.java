/*
 * Runnable posted 5 s after startPlayback that toggles the bottom control bar. A visible bar
 * slides out, a GONE bar is shown and slides in, and an INVISIBLE bar is left alone.
 */
package com.lordalor.chatbar.weight.video;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lordalor.chatbar.R;

final class ToggleControlsTask implements Runnable {

	public ToggleControlsTask(SubVideoView videoView) {
		this.videoView = videoView;
	}

	private SubVideoView videoView;

	@Override
	public final void run() {
		if (videoView.bottomLayout.getVisibility() == View.VISIBLE) {
			videoView.hideBottomLayout();
		} else if (videoView.bottomLayout.getVisibility() == View.GONE) {
			videoView.bottomLayout.setVisibility(View.VISIBLE);
			videoView.bottomLayout.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(videoView.getContext(),
					R.anim.option_entry_from_bottom);
			videoView.bottomLayout.startAnimation(animation);
		}
	}
}
