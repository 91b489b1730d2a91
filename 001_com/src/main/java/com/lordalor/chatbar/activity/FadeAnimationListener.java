package com.lordalor.chatbar.activity;

/** Base of the fade-out listeners of FFmpegPreviewActivity's top and bottom bars. */
class FadeAnimationListener extends AnimationListener {
	FadeAnimationListener(FFmpegPreviewActivity activity) {
		super(activity);
	}
}
