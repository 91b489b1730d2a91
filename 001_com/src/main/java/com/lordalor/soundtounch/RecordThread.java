/*
 * Producer half of the pipeline: while recording is set it reads microphone blocks into pcmShorts,
 * queues a copy on sampleQueue for EncodeThread when SoundTouch is on, or else writes the block
 * straight to the CbRecorder under the shared lock, and tracks peakAmplitude. When the loop ends
 * it stops the AudioRecord and clears recording.
 */
package com.lordalor.soundtounch;

import android.os.Process;

import com.googlecode.javacv.FrameRecorder;

import java.nio.ShortBuffer;

// 录音线程
final class RecordThread extends Thread {
	
	final SoundTouchRecorder recorder;

	RecordThread(SoundTouchRecorder recorder) {
		this.recorder = recorder;
	}

	public final void run() {

		int isDumpFirst = 1;

		// -19 is the value of Process.THREAD_PRIORITY_URGENT_AUDIO.
		Process.setThreadPriority(-19);

		recorder.startTime = System.currentTimeMillis();
		recorder.stopTime = 0L;

		recorder.sampleQueue.clear();

		// 录音线程中进行采集操作
		while (recorder.recording && recorder.audioRecord != null) {
			int readSize = recorder.audioRecord.read(recorder.pcmShorts, 0,
					recorder.pcmShorts.length);  //pcmShorts 短整型数组

			try {
				
				if (recorder.soundTouchEnabled) {

					// 跳过开头全为静音的数据
					if (isDumpFirst != 0) {
						int i = 0;
						double sum = 0;
						while (i < readSize) {
							sum += (double) recorder.pcmShorts[i];
							i++;
						}

						// Leading blocks whose samples sum to zero are dropped, including ones
						// that cancel out such as 5 and -5; the first other block clears
						// isDumpFirst, and from then on every block is queued. continue also skips
						// the peak update.
						if (sum == 0) {
							continue;
						} else {
							isDumpFirst = 0;
						}
					}

					short[] andConvishortSample = new short[readSize];
					System.arraycopy(recorder.pcmShorts, 0, andConvishortSample,
							0, readSize); // 原采样数组拷贝到新数组
					recorder.sampleQueue.add(andConvishortSample);

				} else {

					ShortBuffer pcmBuffer = ShortBuffer.wrap(recorder.pcmShorts, 0, readSize);
					try {
						synchronized (recorder.lock) {
							if (recorder.recorder != null) {
								recorder.recorder.record(0, pcmBuffer);
							}
						}
					} catch (FrameRecorder.Exception e) {
					}

				}

				for (int i = 0; i < recorder.pcmShorts.length; i++) {
					int s = recorder.pcmShorts[i];
					if (s < 0) {
						s = -s;
					}
					if (recorder.peakAmplitude < s) {
						recorder.peakAmplitude = s;
					}
				}

			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		// 录音停止，停止录音设备
		recorder.audioRecord.stop();
		recorder.recording = false;

	}
}
