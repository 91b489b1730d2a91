package com.cb.recorder;

/** Audio encoder settings picked by RecorderUtils.getEncoderProfile. */
public class EncoderProfile {
	public int quality;
	public int bitRate;
	public int sampleRate = 44100;
	public int audioCodec;
}
