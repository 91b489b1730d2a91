// Replacement for the AAC encoder library: encodes 16-bit PCM to an ADTS .aac file with MediaCodec; where no AAC codec exists the PCM is written as it is.
package com.todoroo.aacenc;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AACEncoder {
	private static final int[] RATES = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350 };
	private MediaCodec codec;
	private FileOutputStream out;
	private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
	private int sampleRate, channels;
	private long samples;

	public void init(int bitrate, int channels, int sampleRate, int bitsPerSample, String outputFile) {
		this.sampleRate = sampleRate;
		this.channels = channels;
		samples = 0;
		try {
			out = new FileOutputStream(outputFile);
		} catch (IOException e) {
			Log.e("AACEncoder", "cannot open " + outputFile, e);
			return;
		}
		try {
			MediaFormat f = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
			f.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			f.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
			codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
			codec.configure(f, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
		} catch (Throwable t) {
			Log.w("AACEncoder", "no AAC encoder, writing PCM", t);
			codec = null;
		}
	}

	/** Encodes little-endian 16-bit PCM bytes. */
	public void encode(byte[] pcm) {
		if (out == null) return;
		try {
			if (codec == null) {
				out.write(pcm);
				return;
			}
			for (int off = 0; off < pcm.length;) {
				int in = codec.dequeueInputBuffer(10000);
				if (in < 0) { drain(false); continue; }
				ByteBuffer b = codec.getInputBuffer(in);
				b.clear();
				int n = Math.min(b.remaining(), pcm.length - off);
				b.put(pcm, off, n);
				codec.queueInputBuffer(in, 0, n, samples * 1000000L / sampleRate, 0);
				samples += n / 2 / channels;
				off += n;
				drain(false);
			}
		} catch (Exception e) {
			Log.e("AACEncoder", "encode failed", e);
		}
	}

	private void drain(boolean end) throws IOException {
		for (int tries = 0; tries < 100;) {
			int i = codec.dequeueOutputBuffer(info, 10000);
			if (i == MediaCodec.INFO_TRY_AGAIN_LATER) { if (!end) return; tries++; continue; }
			if (i < 0) continue;
			ByteBuffer b = codec.getOutputBuffer(i);
			if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
				byte[] frame = new byte[info.size + 7];
				adts(frame);
				b.position(info.offset);
				b.get(frame, 7, info.size);
				out.write(frame);
			}
			codec.releaseOutputBuffer(i, false);
			if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
		}
	}

	private void adts(byte[] p) {
		int freq = 4, len = p.length;
		for (int i = 0; i < RATES.length; i++) if (RATES[i] == sampleRate) freq = i;
		p[0] = (byte) 0xFF;
		p[1] = (byte) 0xF1;
		p[2] = (byte) ((1 << 6) + (freq << 2) + (channels >> 2));
		p[3] = (byte) (((channels & 3) << 6) + (len >> 11));
		p[4] = (byte) ((len & 0x7FF) >> 3);
		p[5] = (byte) (((len & 7) << 5) + 0x1F);
		p[6] = (byte) 0xFC;
	}

	/** Flushes the encoder and closes the file. */
	public void uninit() {
		try {
			if (codec != null) {
				int in = codec.dequeueInputBuffer(10000);
				if (in >= 0) codec.queueInputBuffer(in, 0, 0, samples * 1000000L / sampleRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				drain(true);
				codec.stop();
				codec.release();
			}
		} catch (Exception e) {
			Log.e("AACEncoder", "finish failed", e);
		} finally {
			codec = null;
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				Log.e("AACEncoder", "close failed", e);
			}
			out = null;
		}
	}
}
