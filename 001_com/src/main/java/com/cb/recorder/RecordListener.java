package com.cb.recorder;

/** Playback callbacks of Recorder: state 2 while playing, 0 when stopped; onStop when the clip ends or fails. */
public interface RecordListener {
	void onProgress(int state);

	void onStop(int reason);
}
