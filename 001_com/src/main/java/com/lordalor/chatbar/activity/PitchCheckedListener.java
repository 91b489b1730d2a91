/*
 * Applies a preset when a radio button is checked. presetFor gives pitch and tempo, each scaled by
 * 100 and offset into its seek bar range: pitch 2.5 becomes progress 1250, tempo -10 becomes 4000.
 */
package com.lordalor.chatbar.activity;

import android.widget.RadioGroup;

import com.lidroid.xutils.util.LogUtils;

final class PitchCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final VoiceRecordActivity activity;

	PitchCheckedListener(VoiceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			float[] pitchAndTempo = VoiceRecordActivity.presetFor(checkedId);
			activity.pitchSeek.setProgress((int) (pitchAndTempo[0] * 100) + 1000);
			activity.tempoSeek.setProgress((int) (pitchAndTempo[1] * 100) + 5000);
		} catch (Exception e) {
			LogUtils.e("change pitch and tempo error", e);
		}
	}
}
