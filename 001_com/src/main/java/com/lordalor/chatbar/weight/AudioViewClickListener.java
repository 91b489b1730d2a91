/*
 * Toggles an AudioView on click: it calls stop while the playing flag is true, otherwise it calls
 * play.
 */
package com.lordalor.chatbar.weight;

import android.view.View;

final class AudioViewClickListener implements View.OnClickListener {

	AudioViewClickListener(AudioView audioView) {
		this.audioView = audioView;
	}

	public final void onClick(View view) {
		if (audioView.playing)
			audioView.stop();
		else
			audioView.play();
	}

	final AudioView audioView;
}
