/*
 * Finishes the slide-out of the bottom control bar by setting it GONE, the state
 * ToggleControlsTask and VideoTouchListener test to show it again.
 */
package com.lordalor.chatbar.weight.video;

import android.view.View;
import android.view.animation.Animation;

final class HideControlsListener extends ViewAnimationListener {

	public HideControlsListener(SubVideoView videoView) {
		super();
		this.videoView = videoView;
	}

	private SubVideoView videoView;

	@Override
	public final void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		videoView.bottomLayout.setVisibility(View.GONE);
	}
}
