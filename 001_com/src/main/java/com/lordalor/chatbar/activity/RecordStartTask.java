/*
 * Starts voice capture: stores the start time that the 60 s limit counts from, turns the seek bar
 * progress back into pitch and tempo, and starts soundTouch.
 */
package com.lordalor.chatbar.activity;

import android.os.Message;

final class RecordStartTask implements Runnable {
	private final VoiceRecordActivity activity;

	RecordStartTask(VoiceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		activity.startTime = System.currentTimeMillis();

		// Inverse of the preset mapping: progress 1250 gives pitch 2.5, progress 4000 gives tempo
		// -10.
		float pitch = (float) (activity.pitchSeek.getProgress() - 1000) / 100;
		float tempo = (float) (activity.tempoSeek.getProgress() - 5000) / 100;
		activity.soundTouch.setPitch(pitch);
		activity.soundTouch.setTempo(tempo);
		try {
			activity.soundTouch.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure recording is reset and message 3 is sent, so RecordHandler shows
			// the toast.
			VoiceRecordActivity.resetRecording(activity);
			Message msg = activity.recordHandler.obtainMessage(3);
			msg.obj = "录音失败,请检查权限和录音设备";
			activity.recordHandler.sendMessage(msg);
		}
	}
}
