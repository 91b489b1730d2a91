/*
 * Toggles playback for one audio view through the owner's player dialog, which is created on first
 * click. If the dialog's callback belongs to another listener, any busy playback is stopped and
 * the callback is switched before playing.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.activity.MediaPlayerDialog;

final class AudioPlayClickListener implements View.OnClickListener {
	final AudioViewOfService owner;

	AudioPlayClickListener(AudioViewOfService audioViewOfService) {
		this.owner = audioViewOfService;
	}

	@Override
	public void onClick(View v) {
		if (owner.player == null) {
			owner.player = new MediaPlayerDialog(owner.getContext());
			owner.player.setRecordListener(owner.playListener);
		}
		// When this view already owns the callback, the click is a plain toggle: stop if busy,
		// play otherwise.
		if (owner.player.callback == owner.playListener) {
			if (owner.player.busy) {
				owner.stopPlayback();
			} else {
				owner.playAudio();
			}
		} else {
			if (owner.player.busy) {
				owner.player.stop();
			} // 停止之前的对象
			owner.player.setRecordListener(owner.playListener); // 然后在进行切换
			owner.playAudio();
		}
	}
}
