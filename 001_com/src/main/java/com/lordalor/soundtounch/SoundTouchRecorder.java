/*
 * Owns the microphone, SoundTouch processor, encoder and threads of one recording session. The
 * constructor picks CbRecorder if asked for and creatable, else the MediaCodec AudioEncoder when
 * available, else AACEncoder, then sets up AudioRecord and SoundTouch. start launches
 * RecordThread, plus EncodeThread while SoundTouch is enabled; stop only sets flags so both
 * threads wind down on their own; release frees encoder and device resources. The thread classes
 * read and write the package-private fields directly.
 */
package com.lordalor.soundtounch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.cb.recorder.CbRecorder;
import com.cb.recorder.EncoderProfile;
import com.cb.recorder.RecorderUtils;
import com.todoroo.aacenc.AACEncoder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

// 录音类
@SuppressLint("NewApi")
public final class SoundTouchRecorder {

	CbRecorder recorder;

	AACEncoder aacEncoder;
	AudioEncoder audioEncoder;
	Context context;
	JNISoundTouch soundTouch; // soundTouch麦克风语音处理类
	boolean soundTouchEnabled;
	BlockingQueue<short[]> sampleQueue;
	public File videoFile;
	String outputPath;

	public int sampleRate;

	/**
	 * Written by RecordThread and reset by takePeak; volatile so readers on other threads see the
	 * latest value.
	 */
	public volatile int peakAmplitude; // 当前声音的峰值
	AudioTrack audioTrack;
	// 基本操作
	private RecordThread recordThread;
	private PlaybackThread playbackThread;
	private EncodeThread encodeThread;

	// 状态属性
	public boolean recording;
	boolean playing;

	// 录音起止时间
	long startTime;
	long stopTime;

	/**
	 * Empty array used only as a monitor, shared by RecordThread and EncodeThread around their
	 * encoder writes.
	 */
	final int[] lock = {};

	// buffer
	byte[] pcmBytes; // 接收播放数据
	short[] pcmShorts; // 接收采集数据
	private int minBufferSize;
	private int lastBufferSize;

	AudioRecord audioRecord;

	public SoundTouchRecorder(Context context, boolean useRecorder) {
		recorder = null;
		recordThread = null;
		playbackThread = null;
		encodeThread = null;
		audioRecord = null;
		
		recording = false;
		playing = false;

		sampleQueue = new LinkedBlockingQueue<short[]>();
		startTime = 0;
		stopTime = 0;

		minBufferSize = 0;
		lastBufferSize = 0;

		soundTouchEnabled = true;

		this.context = context;

		try {

			EncoderProfile profile = RecorderUtils.getEncoderProfile(1);
			sampleRate = profile.sampleRate;

			if (useRecorder) {
				try {
					// outputPath is still null here; EncodeThread later gives the CbRecorder the
					// real file with setOutputFile.
					recorder = new CbRecorder(outputPath);
				} catch (Error e) {
					recorder = null;
					e.printStackTrace();
				}

			}

			if (recorder != null) {
				recorder.setSampleRate(sampleRate);
				recorder.setAudioQuality(profile.quality);
				recorder.setAudioCodec(profile.audioCodec);
				recorder.setAudioBitrate(profile.bitRate);

			} else {
				try {
					if (AudioEncoder.isAvailable()) {
						this.audioEncoder = new AudioEncoder();
					} else {
						aacEncoder = new AACEncoder();
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.audioEncoder = null;
					aacEncoder = new AACEncoder();
				}

			}
			// getMinBufferSize returns bytes, and start sizes pcmShorts from it, so the read array
			// holds as many shorts as the minimum buffer has bytes.
			minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, minBufferSize);

			if (soundTouchEnabled) {

				soundTouch = new JNISoundTouch();
				soundTouch.setSampleRate(sampleRate); // 设置采样率
				soundTouch.setChannels(1); // 设置通道数
				soundTouch.setRateChange(-0.3f);
				soundTouch.setPitchSemiTones(0.0f);
				soundTouch.setTempoChange(0.0f);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Refuses to start while playback or recording threads are alive; a still-running EncodeThread
	 * from an earlier session is told to stop and forgotten, and a new one takes over the shared
	 * queue.
	 */
	public final void start() {
		if (playbackThread != null && playbackThread.isAlive()) {
			Log.w("SoundTouchRecorder", "AudioPlayer is running, please stop Player!");
			return;
		}

		if (recordThread != null && recordThread.isAlive()) {
			Log.w("SoundTouchRecorder", "AudioRecorder is already start!");
			return;
		}

		if (encodeThread != null && encodeThread.isAlive()) {
			Log.w("SoundTouchRecorder", "mSoundTouchThread is already start!");
			encodeThread.stopRequested = true;
			encodeThread = null;
		}

		audioRecord.startRecording();
		if (minBufferSize == 0) {
			return;
		}
		pcmShorts = new short[minBufferSize];
		recording = true;

		recordThread = new RecordThread(this);
		recordThread.start();

		if (soundTouchEnabled) {
		
			encodeThread = new EncodeThread(this);
			encodeThread.start();

		}
	}

	/** 设置节奏 **/
	public final void setTempo(float tempo) {
		if (soundTouch != null) {
			soundTouch.setTempoChange(tempo);
		}
	}

	/**
	 * Returns the output path only if a RecordThread existed, else null; it does not wait for
	 * either thread, so EncodeThread may still be writing the file when this returns.
	 */
	public final String stop() {
		this.recording = false;
		stopTime = System.currentTimeMillis();
		String path = null;
		if (recordThread != null) {
			path = outputPath;
			recordThread = null;
		}

		if (encodeThread != null) {
			encodeThread.stopRequested = true;

			recordThread = null;
		}

		return path;
	}

	/** 设置音调的高低 **/
	public final void setPitch(float pitch) {
		if (soundTouch != null) {
			soundTouch.setPitchSemiTones(pitch);
		}
	}

	/**
	 * While recording, time since start; afterwards stop minus start, e.g. started at 1000 ms and
	 * stopped at 4500 ms gives 3500.
	 */
	public final long getDuration() {
		return recording ? System.currentTimeMillis() - startTime : stopTime
				- startTime;
	}

	/** The file the current or last recording is written to; null before the first start. */
	public final String getFilePath() {
		return outputPath;
	}

	/**
	 * Read-and-reset: each call returns the largest amplitude seen since the previous call.
	 */
	public final int takePeak() {
		int peak = peakAmplitude;
		peakAmplitude = 0;
		return peak;
	}

	/**
	 * Each resource is freed in its own try block so one failure does not stop the rest; the
	 * threads are not stopped here, and the SoundTouch object is only dereferenced.
	 */
	public final void release() {
		try {
			if (soundTouch != null) {
				soundTouch = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (audioEncoder != null) {
				AudioEncoder encoder = audioEncoder;
				try {
					encoder.outputStream.close();
				} catch (IOException e) {
					System.out.println(e);
				} catch (Exception e) {
					System.out.println(e);
				}
				Log.i("AudioEncoderFromBuffer", "close()");
				try {
					encoder.mediaCodec.stop();
					encoder.mediaCodec.release();
					encoder.mediaCodec = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				audioEncoder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (recorder != null) {
				recorder.stop();
				recorder.release();
				recorder = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (audioRecord != null) {
				audioRecord.release();
				audioRecord = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
