package com.lordalor.chatbar.weight.anim;

import android.graphics.drawable.AnimationDrawable;

/** Frame animation for animated emoticons in text: each run() shows the next frame, the text view drives the timing. */
public class AnimatedDrawable extends AnimationDrawable {
	private int frame;

	@Override
	public void run() {
		if (getNumberOfFrames() > 0) {
			frame = (frame + 1) % getNumberOfFrames();
			selectDrawable(frame);
			invalidateSelf();
		}
	}
}
