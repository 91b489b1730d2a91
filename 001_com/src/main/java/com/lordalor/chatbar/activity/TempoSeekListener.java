/*
 * Shows the tempo label as (progress - 5000) / 100 percent, e.g. progress 6000 shows 10.0%; drag
 * start and stop do nothing.
 */
package com.lordalor.chatbar.activity;

import android.widget.SeekBar;

final class TempoSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final VoiceRecordActivity activity;

	TempoSeekListener(VoiceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.tempoShow.setText("音速: " + ((float) (progress - 5000) / 100) + "%");

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
}
