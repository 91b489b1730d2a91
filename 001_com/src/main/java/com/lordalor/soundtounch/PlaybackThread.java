/*
 * Copies a raw PCM file into the recorder's AudioTrack in pcmBytes-sized reads until the file ends
 * or playing is cleared, then stops and releases the track, clears playing and closes the file.
 */
package com.lordalor.soundtounch;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

// 播放线程
final class PlaybackThread extends Thread {
	
	private FileInputStream inputStream;

	SoundTouchRecorder recorder;

	PlaybackThread(SoundTouchRecorder recorder, FileInputStream inputStream) {
		this.recorder = recorder;
		this.inputStream = inputStream;
	}

	@Override
	public final void run() {
		int readSize = 0;
		while (recorder.playing && null != inputStream) {
			try {
				readSize = inputStream.read(recorder.pcmBytes, 0,recorder.pcmBytes.length);
			} catch (IOException e) {
				e.printStackTrace();
				readSize = 0;
			}

			// -1 marks end of file; a 0 from the IOException path writes nothing and the loop
			// reads again.
			if (readSize == -1) {
				Log.d("SoundTouchRecorder", "file read finish!");
				break;
			} else if (readSize != 0) {
				recorder.audioTrack.write(recorder.pcmBytes, 0, readSize);
				Log.d("SoundTouchRecorder", "write [" + readSize + "]pcm data into player!");
			}
		}

		recorder.audioTrack.stop();
		recorder.audioTrack.release();
		recorder.playing = false;

		if (null != inputStream) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
