/*
 * Updates the pitch label as (progress - 1000) / 100 with no percent sign, e.g. progress 1250
 * shows 2.5; drag start and stop do nothing.
 */
package com.lordalor.chatbar.activity;

import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final VoiceRecordActivity activity;

	VolumeSeekListener(VoiceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.pitchShow.setText("音调: " + ((float) (progress - 1000) / 100));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
